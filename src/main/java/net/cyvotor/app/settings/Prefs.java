/*
 * Static accessors over the default shared preferences that reach a Context through App.get(), so
 * App.onCreate must already have run.
 */
package net.cyvotor.app.settings;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import net.cyvotor.app.App;

public class Prefs {

    private static final String LANGUAGE = "language";
    private static final String LAST_CAL_SYNC = "last_cal_sync";

    private static SharedPreferences get() {
        return PreferenceManager.getDefaultSharedPreferences(App.get());
    }

    /** "system" follows the device locale; anything else is a language code. */
    public static String getLanguage() {
        return get().getString(LANGUAGE, "system");
    }

    /**
     * Holds a year. It is 0 until setLastCalSync is first called.
     */
    public static int getLastCalSync() {
        return get().getInt(LAST_CAL_SYNC, 0);
    }

    /**
     * apply returns at once and writes to disk later.
     */
    public static void setLastCalSync(int year) {
        get().edit().putInt(LAST_CAL_SYNC, year).apply();
    }

}
