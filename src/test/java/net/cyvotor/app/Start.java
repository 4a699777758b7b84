/*
 * Walks the app's launch chain in one test. Each pass builds the activity that an intent names,
 * then runs the main looper for up to 40 rounds, watching for another activity to be started. The
 * walk ends at the first activity that starts none, or that only asks the system for an action.
 * That last activity's decor view is then walked by print() for visible text and drawn into a
 * bitmap for the PNG file.
 */
package net.cyvotor.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on this host: launches an activity (SplashScreen, or -Dactivity=Name), follows the
 * activities the app itself starts, prints the visible text of the screen it reaches and writes its
 * screenshot to target/screen-Name.png. Run: mvn -q test -Dtest=Start [-Dactivity=MainActivity]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        String name = System.getProperty("activity", "SplashScreen");
        // A name without a dot is taken as a class in the app package, so SplashScreen becomes
        // net.cyvotor.app.SplashScreen.
        Intent intent = new Intent().setClassName("net.cyvotor.app", name.contains(".") ? name : "net.cyvotor.app." + name);
        Activity activity = null;
        while (intent != null) {
            // Every intent that reaches here names a component, because implicit ones are dropped
            // below, so its class can be loaded by name.
            Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            activity = Robolectric.buildActivity(type, intent).setup().get();
            intent = null;
            // Waits up to 40 rounds of 100 ms, about 4 s, for a screen that starts the next one
            // after a delay. The loop stops as soon as an intent appears.
            for (int i = 0; i < 40 && intent == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(activity).getNextStartedActivity();
                if (intent == null) Thread.sleep(100);
            }
            // An implicit intent names no class to build, so it is reported and the walk stops at
            // the current activity.
            if (intent != null && intent.getComponent() == null) {
                System.out.println("(it asks the system for " + intent.getAction() + ")");
                intent = null;
            }
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        print(root);
        // Bitmap.createBitmap throws for a zero width or height, so this needs the decor view to
        // have been laid out by setup().
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = "target/screen-" + activity.getClass().getSimpleName() + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }

    private static void print(View view) {
        // Skips a view and its whole subtree when it or an ancestor is not visible, or when none
        // of it lies on screen; getGlobalVisibleRect returns false in that case.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        // Prints only text views that hold text, and recurses only into groups, so output follows
        // depth-first child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}
