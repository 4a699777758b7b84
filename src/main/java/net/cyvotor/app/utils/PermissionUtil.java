/*
 * Caches whether several runtime permissions and notification-policy access are granted, and
 * prompts for notification-policy or fine-location access. The flags are read once, when the
 * single shared instance is first created. After that only needNotificationPolicy updates
 * pNotPolicy; the other flags keep their first values.
 */
package net.cyvotor.app.utils;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtil {
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    public static final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 234;
    private static PermissionUtil mInstance = null;
    public boolean pCalendar;
    public boolean pCamera;
    public boolean pStorage;
    public boolean pLocation;
    public boolean pNotPolicy;

    private PermissionUtil(@NonNull Context context) {
        checkPermissions(context);
    }

    /**
     * The first call's context builds the snapshot; later calls return the same instance and
     * ignore their argument.
     */
    public static PermissionUtil get(@NonNull Context context) {
        if (mInstance == null)
            mInstance = new PermissionUtil(context);
        return mInstance;
    }

    private void checkPermissions(@NonNull Context context) {
        pCalendar = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
        pCamera = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        pStorage = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        pLocation = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        // Notification-policy access exists only from API 23, so older versions count it as
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pNotPolicy = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                    .isNotificationPolicyAccessGranted();
        } else {
            pNotPolicy = true;
        }
    }

    public void needNotificationPolicy(@NonNull Activity context) {
        // Returns early for a destroyed activity; isDestroyed exists only from API 17, which is
        // why the version is checked first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context.isDestroyed()) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        pNotPolicy = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .isNotificationPolicyAccessGranted();
        if (!pNotPolicy) {
            Intent intent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            // Opens the system settings screen when an activity handles that intent; otherwise
            // falls back to a runtime request with request code 0.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.ACCESS_NOTIFICATION_POLICY}, 0);
            }
        }
    }

    public static boolean checkLocationPermission(Context mContext) {
        // Below API 23 permissions are granted at install, so the method returns true. On API 23+
        // a missing grant starts an asynchronous request with code 234 and returns false; the
        // answer arrives later in the activity's onRequestPermissionsResult. The context must be
        // an Activity, or the cast throws ClassCastException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
                return false;
            }
            return true;
        }
        return true;
    }
}
