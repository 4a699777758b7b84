/*
 * Shows the preference screen from R.xml.preferences below a toolbar whose up button closes the
 * page. The framework's preference UI writes the values.
 */
package net.cyvotor.app

import android.os.Bundle
import android.preference.PreferenceFragment
import android.support.v7.app.AppCompatActivity
import kotlinx.android.synthetic.main.activity_settings.*

/**
 * The preferences are kept in the default shared preferences, which PreferenceUtil reads. The
 * callers recompute in onActivityResult.
 */
class SettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.title_settings)
        toolbar.setNavigationOnClickListener { finish() }
        // PreferenceFragment belongs to android.app, so it needs the framework fragmentManager.
        // replace, unlike add, leaves only one fragment in flSettings when the activity is
        // recreated.
        fragmentManager.beginTransaction().replace(R.id.flSettings, SettingsFragment()).commit()
    }

    // A Kotlin nested class is static, so the framework can re-create it through its no-argument
    // constructor.
    class SettingsFragment : PreferenceFragment() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            addPreferencesFromResource(R.xml.preferences)
        }
    }
}
