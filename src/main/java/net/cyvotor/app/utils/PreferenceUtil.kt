/*
 * Typed get and put helpers over the app's default shared preferences. Every put builds its own
 * editor and applies it, so several puts become separate commits rather than one batch.
 */
package net.cyvotor.app.utils

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

object PreferenceUtil {

    /**
     * The app's default preferences: the settings screen writes them and CompassActivity listens.
     */
    fun getPreferences(context: Context): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(context)
    }

    fun getEditor(context: Context): SharedPreferences.Editor {
        return getPreferences(context).edit()
    }

    fun getString(key: String, defaultValue: String, context: Context): String {
        // The platform return type is nullable. With a non-null default, a missing key yields that
        // default.
        return getPreferences(context).getString(key, defaultValue)!!
    }

    fun getBoolean(key: String, defaultValue: Boolean, context: Context): Boolean {
        return getPreferences(context).getBoolean(key, defaultValue)
    }

    fun getInt(key: String, defaultValue: Int, context: Context): Int {
        return getPreferences(context).getInt(key, defaultValue)
    }

    /**
     * Reading a key that holds another type throws ClassCastException, so a key must always be
     * written through the matching put.
     */
    fun getFloat(key: String, defaultValue: Float, context: Context): Float {
        return getPreferences(context).getFloat(key, defaultValue)
    }

    fun putString(key: String, value: String, context: Context) {
        // apply updates the in-memory values at once, so a read right after a put sees the new
        // value before the disk write finishes.
        getEditor(context).putString(key, value).apply()
    }

    fun putBoolean(key: String, value: Boolean, context: Context) {
        getEditor(context).putBoolean(key, value).apply()
    }

    fun putInt(key: String, value: Int, context: Context) {
        getEditor(context).putInt(key, value).apply()
    }

    fun putFloat(key: String, value: Float, context: Context) {
        getEditor(context).putFloat(key, value).apply()
    }

}
