/*
 * Stores string sets under keys in the private preferences file city_pref, which is kept apart
 * from other preference files. Each write uses a fresh editor that it commits with apply.
 */
package net.cyvotor.app.utils

import android.content.Context
import android.content.SharedPreferences

object CityUtil {

    private val PREFERENCES_FILE = "city_pref"

    fun getPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
    }

    fun getStringSet(key: String, defaultValue: Set<String>, context: Context): Set<String>? {
        return getPreferences(context).getStringSet(key, defaultValue)
    }

    fun getEditor(context: Context): SharedPreferences.Editor {
        return getPreferences(context).edit()
    }

    fun putStringSet(key: String, value: Set<String>, context: Context) {
        // Replaces the whole set stored under key and does not merge it with the set stored
        // earlier.
        val editor = getEditor(context)
        editor.putStringSet(key, value).apply()
    }

    fun remove(key: String, context: Context) {
        val editor = getEditor(context)
        editor.remove(key).apply()
    }

}
