package net.cyvotor.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.graphics.drawable.DrawableCompat;

import java.util.Locale;

import net.cyvotor.app.App;
import net.cyvotor.app.settings.Prefs;

import org.joda.time.LocalDate;

public class Utils {

    private static final String PREFERENCES_FILE = "sdi_pref";  // name of shared preferences file

    public static void init(@NonNull Context ctx) {

        // read language setting from preferences
        Locale lang = getLocale();

        // record the current year as the last calendar sync year
        int currentYear = LocalDate.now().getYear();
        // Writes only when the year changed, so the preference is not rewritten on every start.
        if (currentYear != Prefs.getLastCalSync())
            Prefs.setLastCalSync(currentYear);

        // apply selected language globally
        Configuration config = new Configuration();
        // Setting the JVM default too keeps String.format and date formatting in step with the
        // chosen language, not just loaded resources.
        Locale.setDefault(lang);
        // Configuration.setLocale exists only from API 17; older releases need the public locale
        // field assigned directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            config.setLocale(lang);
        else
            config.locale = lang;
        // Resources.updateConfiguration with a fresh Configuration overwrites only the locale set
        // above; on newer platforms this call is deprecated, so the locale may not reach resources
        // there.
        ctx.getResources().updateConfiguration(config, ctx.getResources().getDisplayMetrics());

    }

    @NonNull
    public static Locale getLocale() {

        // read language setting from preferences
        String lang = Prefs.getLanguage();

        // set to system locale
        if ("system".equals(lang))
            return App.get().getSystemLocale();

        // set to user configured locale
        return new Locale(lang);

    }

    private void Testing() {
    }

    public static Drawable tintMyDrawable(Drawable drawable, int color) {
        // wrap may return a different object than the one passed in, so callers must use the
        // returned drawable.
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable, color);
        DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_IN);

        return drawable;
    }

    /**
     * Read a setting value from saved user preferences.
     *
     * @param context reference to caller context
     * @param key setting key to read
     * @param def default value when key does not exist
     * @return saved setting value else default value if setting not saved
     */
    public static String readSharedSetting(Context context, String key, String def) {
        SharedPreferences sp = context.getSharedPreferences(
                PREFERENCES_FILE, Context.MODE_PRIVATE);
        return sp.getString(key, def);
    }

    /**
     * Save a setting value to user preferences.
     *
     * @param context reference to caller context
     * @param key setting key to save
     * @param value setting value to save
     */
    public static void saveSharedSetting(Context context, String key, String value) {

        SharedPreferences sp = context.getSharedPreferences(
                PREFERENCES_FILE, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // apply writes asynchronously; a read right after still sees the value from the in-memory
        // copy.
        editor.apply();

    }

}
