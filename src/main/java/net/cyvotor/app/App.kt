/*
 * Keeps a static handle to the Application and the device locale, set before Utils.init runs.
 */
package net.cyvotor.app

import android.app.Application
import java.util.Locale
import net.cyvotor.app.utils.Utils

class App : Application() {

    /** The device locale, kept before Utils.init replaces the default. */
    lateinit var systemLocale: Locale
        private set

    override fun onCreate() {
        super.onCreate()
        // Set first so that App.get() already works for anything Utils.init calls.
        instance = this
        systemLocale = Locale.getDefault()
        Utils.init(this)
    }

    companion object {
        private lateinit var instance: App

        @JvmStatic
        fun get(): App = instance
    }
}
