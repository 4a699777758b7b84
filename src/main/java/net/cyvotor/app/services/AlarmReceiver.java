/*
 * Schedules and handles daily reminder alarms for prayer times, a Sunnah of the day and a Durood
 * of the day. setReminder registers an inexact repeating RTC_WAKEUP alarm. The alarm's broadcast
 * intent carries a "RequestCode" extra, and cancelReminder removes the matching alarm and disables
 * the target component. When the alarm fires, onReceive maps the request code to one of three
 * notification builders. Each builder makes a PendingIntent with a back stack, creates its channel
 * on Android O and later, and posts under a fixed notification ID. The prayer path also plays a
 * bundled adhan sound through play, and a BOOT_COMPLETED broadcast hands off to
 * LocalData.initPrayerReminder so reminders are scheduled again.
 */
package net.cyvotor.app.services;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.Html;
import android.util.Log;

import com.library.hijricalendar.HijriCalendarDate;

import hirondelle.date4j.DateTime;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.cyvotor.app.DuroodOfTheDay;
import net.cyvotor.app.HijriCalendarFragment;
import net.cyvotor.app.MainActivity;
import net.cyvotor.app.R;
import net.cyvotor.app.SunnahOfTheDayActivity;
import net.cyvotor.app.utils.LocalData;
import net.cyvotor.app.utils.PreferenceUtil;
import net.cyvotor.app.utils.ResourceHelper;
import net.cyvotor.calculationlibrary.Prayer;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Each request code has two uses: it is the PendingIntent request code that keeps one alarm
     * apart from another, and it is the "RequestCode" extra that onReceive switches on. 100 is
     * also the notification ID that all five prayer notifications share.
     */
    public static final int DAILY_REMINDER_REQUEST_CODE = 100;
    public static final int DAILY_REMINDER_SUNNAH_REQUEST_CODE = 99;
    public static final int DAILY_REMINDER_DUROOD_REQUEST_CODE = 106;
    /**
     * Prayer request codes run from 101 to 105 in the order of the day's prayers.
     */
    public static final int DAILY_REMINDER_FAJR_REQUEST_CODE = 101, DAILY_REMINDER_ASR_REQUEST_CODE = 103, DAILY_REMINDER_DHUHR_REQUEST_CODE = 102, DAILY_REMINDER_MAGHRIB_REQUEST_CODE = 104, DAILY_REMINDER_ISHA_REQUEST_CODE = 105;
    String TAG = "AlarmReceiver";


    @Override
    public void onReceive(Context context, Intent intent) {
        // Only an intent with an action is checked for boot. Alarm intents built by setReminder
        // carry no action, so they fall through to the request-code switch.
        if (intent.getAction() != null && context != null) {
            if (intent.getAction().equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED)) {
                // Set the alarm after device reboot
                Log.d(TAG, "onReceive: BOOT_COMPLETED");
                // Alarms registered with AlarmManager do not survive a reboot, so reminders are
                // set up again from LocalData. Returning here keeps a boot broadcast from also
                // reaching the switch.
                LocalData.initPrayerReminder(context);
                return;
            }
        }

        Log.d(TAG, "onReceive Trigger");
        // A missing extra reads as 0, which matches no case, so it reaches default and nothing is
        // posted.
        int requestCode = intent.getIntExtra("RequestCode", 0);
        switch (requestCode) {
            // Every prayer case posts through the same channel and notification ID, so a later
            // prayer's notification replaces an earlier one that is still showing.
            case DAILY_REMINDER_FAJR_REQUEST_CODE:
                showNotification(context, MainActivity.class,
                        DAILY_REMINDER_FAJR_REQUEST_CODE,
                        "Prayer Time", String.format("Time for %s Prayer", Prayer.Fajr.toString()));
                break;
            case DAILY_REMINDER_DHUHR_REQUEST_CODE:
                showNotification(context, MainActivity.class,
                        DAILY_REMINDER_DHUHR_REQUEST_CODE,
                        "Prayer Time",
                        String.format("Time for %s Prayer", Prayer.Dhuhr.toString()));

                break;
            case DAILY_REMINDER_ASR_REQUEST_CODE:
                showNotification(context, MainActivity.class,
                        DAILY_REMINDER_ASR_REQUEST_CODE,
                        "Prayer Time",
                        String.format("Time for %s Prayer", Prayer.Asr.toString()));

                break;
            case DAILY_REMINDER_MAGHRIB_REQUEST_CODE:
                showNotification(context, MainActivity.class,
                        DAILY_REMINDER_MAGHRIB_REQUEST_CODE,
                        "Prayer Time",
                        String.format("Time for %s Prayer", Prayer.Maghrib.toString()));
                break;
            case DAILY_REMINDER_ISHA_REQUEST_CODE:
                showNotification(context, MainActivity.class,
                        DAILY_REMINDER_ISHA_REQUEST_CODE,
                        "Prayer Time",
                        String.format("Time for %s Prayer", Prayer.Eisha.toString()));
                break;
            // Code 100 is accepted here but posts nothing.
            case DAILY_REMINDER_REQUEST_CODE:
                break;
            // The Sunnah and Durood builders take their body text from a resource entry picked by
            // the Hijri day of the month.
            case DAILY_REMINDER_SUNNAH_REQUEST_CODE:
                showSunnahNotification(context, SunnahOfTheDayActivity.class,
                        DAILY_REMINDER_SUNNAH_REQUEST_CODE,
                        context.getString(R.string.title_activity_sunnah),
                        "Sunnah of the Day is ..................................................");
                break;
            case DAILY_REMINDER_DUROOD_REQUEST_CODE:
                showDuroodNotification(context, DuroodOfTheDay.class,
                        DAILY_REMINDER_DUROOD_REQUEST_CODE,
                        context.getString(R.string.title_activity_durood),
                        "Durood of the Day is ..................................................");
                break;
            // Unknown codes are ignored silently.
            default:
                break;

        }
    }

    /**
     * These are channel IDs and user-visible channel names, one pair per reminder kind. They are
     * passed to NotificationChannel on Android O and later.
     */
    String CHANNEL_ID_DUROOD = "net.cyvotor.app.durood";
    String CHANNEL_ID_SUNNAH = "net.cyvotor.app.sunnah";
    String CHANNEL_ID_PRAYER = "net.cyvotor.app.prayer";
    String CHANNEL_NAME_DUROOD = "Daily Durood";
    String CHANNEL_NAME_SUNNAH = "Daily Sunnah";
    String CHANNEL_NAME_PRAYER = "Prayer Times";


    /**
     * Plays the sound at the given URI once and returns the started player. prepare() is
     * synchronous, so the call blocks until the data source is ready. On IOException the player is
     * released before the exception propagates. Once playback completes, the completion listener
     * has released the returned player, so callers must not use it after that.
     */
    @NonNull
    public static MediaPlayer play(final Context c, String uri) throws IOException {
        // Uri.parse does not validate the string; a URI that cannot be opened fails later, in
        // setDataSource.
        Uri soundUri = Uri.parse(uri);
        final MediaPlayer mp = new MediaPlayer();
        mp.setLooping(false);
        // The player is released once the sound has played, or at once when it can't be prepared.
        mp.setOnCompletionListener(MediaPlayer::release);
        try {
            mp.setDataSource(c, soundUri);
            mp.prepare();
        } catch (IOException e) {
            mp.release();
            throw e;
        }
        mp.start();

        return mp;
    }

    /**
     * Schedules a daily broadcast to cls at hour:min local time. Any earlier alarm for the same
     * class and request code is cancelled first. Because cancelReminder disables the component,
     * the component has to be enabled again after that call and before the alarm is set.
     */
    public static void setReminder(Context context, Class<?> cls, int requestCode, int hour, int min) {
        Calendar now = Calendar.getInstance();
        // Only hour, minute and second are set, so the date stays today and the milliseconds keep
        // the current time's value.
        Calendar setcalendar = Calendar.getInstance();
        setcalendar.set(Calendar.HOUR_OF_DAY, hour);
        setcalendar.set(Calendar.MINUTE, min);
        setcalendar.set(Calendar.SECOND, 0);

        // cancel already scheduled reminders
        cancelReminder(context, cls, requestCode);

        // Example: called at 14:00 with hour 5 and min 30, 05:30 today has already passed, so the
        // first trigger moves to 05:30 tomorrow. With hour 18 it stays today.
        if (setcalendar.before(now)) {//If calendar is before current time, the alarm will trigger immediately
            setcalendar.add(Calendar.DATE, 1);
        }

        // Enable the receiver component before scheduling the alarm.
        ComponentName receiver = new ComponentName(context, cls);
        PackageManager pm = context.getPackageManager();

        // DONT_KILL_APP keeps the app process alive while the component state changes.
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);


        // The intent has no action, which is how onReceive tells it apart from a boot broadcast.
        // The request code goes in both as the extra and as the PendingIntent request code, so
        // each reminder kind gets its own alarm, and FLAG_UPDATE_CURRENT refreshes the extra of an
        // existing one.
        Intent i = new Intent(context, cls);
        i.putExtra("RequestCode", requestCode);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, i, PendingIntent.FLAG_UPDATE_CURRENT);

        // setInexactRepeating lets the system batch deliveries, so the reminder can fire later
        // than hour:min. It then repeats roughly every 24 hours.
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // This alarm will repeat every 24 hours
        am.setInexactRepeating(AlarmManager.RTC_WAKEUP, setcalendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * Posts a prayer-time notification that opens cls with its parent activities behind it, then
     * plays the adhan. notId only sets the PendingIntent request code; the notification itself is
     * always posted under DAILY_REMINDER_REQUEST_CODE.
     */
    public void showNotification(Context context, Class<?> cls, int notId, String title, String message) {
        // Get Ringtone
        Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // CLEAR_TOP brings an existing instance of cls forward and finishes the activities above
        // it, instead of stacking a new instance.
        Intent intent = new Intent(context, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Since android Oreo notification channel is needed.

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // addParentStack reads the parent declarations of cls from the manifest, so pressing Back
        // in the opened activity leads to its parents rather than out of the app.
        stackBuilder.addParentStack(cls);
        stackBuilder.addNextIntent(intent);
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(notId, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // On Android O and later the channel must exist before notify is called. Creating a
        // channel again with the same ID leaves settings the user has changed in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID_PRAYER, CHANNEL_NAME_PRAYER, NotificationManager.IMPORTANCE_HIGH);

            // Configure the notification channel.
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.setShowBadge(true);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(mChannel);
            Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID_PRAYER)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                    .setSmallIcon(R.drawable.logo)
                    .setChannelId(CHANNEL_ID_PRAYER)
                    .setContentIntent(pendingIntent)
                    .build();
            // Cancelling first removes the earlier notification before the new one is posted under
            // the same ID.
            notificationManager.cancel(DAILY_REMINDER_REQUEST_CODE);
            notificationManager.notify(DAILY_REMINDER_REQUEST_CODE, notification);
        } else {

            // Below Android O the platform has no channels, so the channel ID is ignored and the
            // notification is posted directly.
            Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID_PRAYER)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                    .setSmallIcon(R.drawable.logo)
                    .setChannelId(CHANNEL_ID_PRAYER)
                    .setContentIntent(pendingIntent)
                    .build();
            notificationManager.cancel(DAILY_REMINDER_REQUEST_CODE);
            notificationManager.notify(DAILY_REMINDER_REQUEST_CODE, notification);
        }
        try {
            // The sound is loaded from the app's raw resource by its numeric ID inside an
            // android.resource URI. If loading fails, the error is only printed, and the
            // notification has already been posted.
            play(context, "android.resource://net.cyvotor.app/" + R.raw.adhan);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the Sunnah of the day. The Hijri day of the month picks an entry from the "sunnah"
     * resource arrays. That entry's title becomes the short text, and the title plus its detail
     * becomes the expanded text. The notification uses ID 99 and the default notification sound.
     */
    public void showSunnahNotification(Context context, Class<?> cls, int notId, String title, String message) {
        // Get Ringtone
        Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Intent intent = new Intent(context, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Since android Oreo notification channel is needed.

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(cls);
        stackBuilder.addNextIntent(intent);
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(notId, PendingIntent.FLAG_UPDATE_CURRENT);

        Calendar currDate = Calendar.getInstance();
        Calendar date = Calendar.getInstance();
        date.setTime(new Date());
        // Builds today at midnight as a date4j DateTime. DateTime months are 1-based and Calendar
        // months are 0-based, hence the +1.
        DateTime curr = new DateTime(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH), 0, 0, 0, 0);
        currDate.set(Calendar.YEAR, curr.getYear());
        currDate.set(Calendar.MONTH, curr.getMonth());
        // DAY_OF_YEAR is set after MONTH, so Calendar resolves the date from YEAR and DAY_OF_YEAR,
        // and the MONTH value set just above does not decide the day.
        currDate.set(Calendar.DAY_OF_YEAR, curr.getDayOfYear());
        // HOUR is the 12-hour field, and the milliseconds keep the current time's value.
        currDate.set(Calendar.HOUR, curr.getHour());
        currDate.set(Calendar.MINUTE, curr.getMinute());
        currDate.set(Calendar.SECOND, curr.getSecond());
        // The correction is stored in preferences as a string with default "0", then written to
        // the static HijriCalendarFragment.DATE_CORRECTION, which is shared with that fragment. A
        // non-numeric value throws NumberFormatException.
        HijriCalendarFragment.DATE_CORRECTION = Integer.parseInt(PreferenceUtil.INSTANCE.getString(context.getString(R.string.key_date_correction), "0", context));

        String simpleDate = HijriCalendarDate.getSimpleDateDay(currDate, HijriCalendarFragment.DATE_CORRECTION);

        // The day string becomes a zero-based index: "1" gives 0 and "30" gives 29. The list needs
        // an entry for every day this can return, or get throws IndexOutOfBoundsException.
        int index = Integer.valueOf(simpleDate) - 1;

        // Each TypedArray holds one entry. getInt reads index 0 with a default of 1, index 1 is
        // the title, and index 2 is HTML detail.
        List<TypedArray> sunnahs = ResourceHelper.INSTANCE.getMultiTypedArray(context, "sunnah");
        TypedArray sunnah = sunnahs.get(index);
        int currentSunnahId = sunnah.getInt(0, 1);
        String sunnahTitle = sunnah.getString(1);
        String sunnahDetail = sunnah.getString(2);
        // Every array is recycled, including the ones not used, and only after the values are
        // read, because a recycled TypedArray must not be read again.
        for (TypedArray t : sunnahs) t.recycle();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID_SUNNAH, CHANNEL_NAME_SUNNAH, NotificationManager.IMPORTANCE_HIGH);

            // Configure the notification channel.
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.setShowBadge(true);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(mChannel);
            // Html.fromHtml turns the detail markup into styled text. Joining it into a String
            // keeps only its characters.
            Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID_SUNNAH)
                    .setContentTitle(title)
                    .setContentText(sunnahTitle)
                    .setAutoCancel(true)
                    .setSound(ringtoneUri)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(sunnahTitle + "\n" + Html.fromHtml(sunnahDetail)))
                    .setSmallIcon(R.drawable.logo)
                    .setChannelId(CHANNEL_ID_SUNNAH)
                    .setContentIntent(pendingIntent)
                    .build();
            // Cancel-then-notify under ID 99 replaces yesterday's Sunnah notification if it is
            // still showing.
            notificationManager.cancel(DAILY_REMINDER_SUNNAH_REQUEST_CODE);
            notificationManager.notify(DAILY_REMINDER_SUNNAH_REQUEST_CODE, notification);
        } else {
            Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID_SUNNAH)
                    .setContentTitle(title)
                    .setContentText(sunnahTitle)
                    .setAutoCancel(true)
                    .setSound(ringtoneUri)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(sunnahTitle + "\n" + Html.fromHtml(sunnahDetail)))
                    .setSmallIcon(R.drawable.logo)
                    .setChannelId(CHANNEL_ID_SUNNAH)
                    .setContentIntent(pendingIntent)
                    .build();
            notificationManager.cancel(DAILY_REMINDER_SUNNAH_REQUEST_CODE);
            notificationManager.notify(DAILY_REMINDER_SUNNAH_REQUEST_CODE, notification);
        }

    }

    /**
     * Works like showSunnahNotification, but reads the "dailydurood" entries. Each entry's three
     * detail strings at indices 2 to 4 are converted from HTML and joined to the title with
     * newlines to form the expanded text. The notification is posted under ID 106.
     */
    public void showDuroodNotification(Context context, Class<?> cls, int notId, String title, String message) {
        // Get Ringtone
        Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Intent intent = new Intent(context, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Since android Oreo notification channel is needed.

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(cls);
        stackBuilder.addNextIntent(intent);
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(notId, PendingIntent.FLAG_UPDATE_CURRENT);

        // This uses the same midnight-date and Hijri-day lookup as showSunnahNotification. If one
        // copy changes and the other does not, the two reminders will pick different days.
        Calendar currDate = Calendar.getInstance();
        Calendar date = Calendar.getInstance();
        date.setTime(new Date());
        DateTime curr = new DateTime(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH), 0, 0, 0, 0);
        currDate.set(Calendar.YEAR, curr.getYear());
        currDate.set(Calendar.MONTH, curr.getMonth());
        currDate.set(Calendar.DAY_OF_YEAR, curr.getDayOfYear());
        currDate.set(Calendar.HOUR, curr.getHour());
        currDate.set(Calendar.MINUTE, curr.getMinute());
        currDate.set(Calendar.SECOND, curr.getSecond());
        HijriCalendarFragment.DATE_CORRECTION = Integer.parseInt(PreferenceUtil.INSTANCE.getString(context.getString(R.string.key_date_correction), "0", context));

        String simpleDate = HijriCalendarDate.getSimpleDateDay(currDate, HijriCalendarFragment.DATE_CORRECTION);

        int index = Integer.valueOf(simpleDate) - 1;

        List<TypedArray> duroods = ResourceHelper.INSTANCE.getMultiTypedArray(context, "dailydurood");
        TypedArray durood = duroods.get(index);
        int currentDuroodId = durood.getInt(0, 1);
        String duroodTitle = durood.getString(1);
        String duroodDetail = durood.getString(2);
        String duroodDetail1 = durood.getString(3);
        String duroodDetail2 = durood.getString(4);
        // All arrays are recycled only after the five values have been read from the chosen one.
        for (TypedArray t : duroods) t.recycle();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID_DUROOD, CHANNEL_NAME_DUROOD, NotificationManager.IMPORTANCE_HIGH);

            // Configure the notification channel.
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.setShowBadge(true);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(mChannel);
            Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID_DUROOD)
                    .setContentTitle(title)
                    .setContentText(duroodTitle)
                    .setAutoCancel(true)
                    .setSound(ringtoneUri)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(duroodTitle + "\n" + Html.fromHtml(duroodDetail) + "\n" + Html.fromHtml(duroodDetail1) + "\n" + Html.fromHtml(duroodDetail2)))
                    .setSmallIcon(R.drawable.logo)
                    .setChannelId(CHANNEL_ID_DUROOD)
                    .setContentIntent(pendingIntent)
                    .build();
            // Posting under the fixed ID 106 replaces any Durood notification still showing.
            notificationManager.cancel(DAILY_REMINDER_DUROOD_REQUEST_CODE);
            notificationManager.notify(DAILY_REMINDER_DUROOD_REQUEST_CODE, notification);
        } else {
            Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID_DUROOD)
                    .setContentTitle(title)
                    .setContentText(duroodTitle)
                    .setAutoCancel(true)
                    .setSound(ringtoneUri)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(duroodTitle + "\n" + Html.fromHtml(duroodDetail) + "\n" + Html.fromHtml(duroodDetail1) + "\n" + Html.fromHtml(duroodDetail2)))
                    .setSmallIcon(R.drawable.logo)
                    .setChannelId(CHANNEL_ID_DUROOD)
                    .setContentIntent(pendingIntent)
                    .build();
            notificationManager.cancel(DAILY_REMINDER_DUROOD_REQUEST_CODE);
            notificationManager.notify(DAILY_REMINDER_DUROOD_REQUEST_CODE, notification);
        }

    }

    /**
     * Disables the receiver component and cancels its scheduled alarm.
     */
    public static void cancelReminder(Context context, Class<?> cls, int requestCode) {
        // The intent must match the one from setReminder in its target class. PendingIntent
        // matching ignores extras, so the RequestCode extra is not needed here, but requestCode
        // must be the same.
        ComponentName receiver = new ComponentName(context, cls);
        PackageManager pm = context.getPackageManager();

        // The enabled state belongs to the whole component, not to one request code. So after this
        // call, every alarm aimed at cls is blocked until setReminder enables the component again.
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

        Intent intent = new Intent(context, cls);
        // FLAG_UPDATE_CURRENT returns the matching PendingIntent if one exists and creates one
        // otherwise, so cancelling also works when no alarm was set.
        PendingIntent sender = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);
        // am.cancel removes the alarm; sender.cancel also invalidates the PendingIntent itself, so
        // a later getBroadcast creates a fresh one.
        sender.cancel();

    }

}
