/*
 * Stores string sets under keys in the private preferences file bookmark_pref. Each call reopens
 * that file through getPreferences, and each write uses a fresh editor that it commits with apply.
 */
package net.cyvotor.app.utils

import android.content.Context
import android.content.SharedPreferences

object BookmarkUtil {

    private val PREFERENCES_FILE = "bookmark_pref"

    fun getPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
    }

    /**
     * Returns defaultValue when nothing is stored under key. The returned set should be treated as
     * read-only, so change a copy and pass it to putStringSet.
     */
    fun getStringSet(key: String, defaultValue: Set<String>, context: Context): Set<String>? {
        return getPreferences(context).getStringSet(key, defaultValue)
    }

    fun getEditor(context: Context): SharedPreferences.Editor {
        return getPreferences(context).edit()
    }

    fun putStringSet(key: String, value: Set<String>, context: Context) {
        val editor = getEditor(context)
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getStringSet already sees the new set.
        editor.putStringSet(key, value).apply()
    }

    fun remove(key: String, context: Context) {
        val editor = getEditor(context)
        editor.remove(key).apply()
    }

}
