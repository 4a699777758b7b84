/*
 * Shows the namaaz entries as a list in the language stored in preferences, and lets the user
 * switch between English and Urdu from the toolbar. The stored integer (0 for English, any other
 * value for Urdu) picks both the string array and the mode passed to SubListAdapter. fillAdapter
 * rebuilds the list each time the language changes. Tapping a row opens NamaazViewActivity with
 * the one-based row number as the namaaz id.
 */
package net.cyvotor.app

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.Menu
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import kotlinx.android.synthetic.main.activity_namaaz_list.*

import net.cyvotor.app.adapters.SubListAdapter
import net.cyvotor.app.utils.PreferenceUtil

class NamaazListActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_namaaz_list)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.namaaz)
        fillAdapter()
    }

    private fun fillAdapter() {
        // Reads the preference with a default of 0, so a fresh install shows English; any nonzero
        // value selects the Urdu array.
        val preference = PreferenceUtil.getInt(getString(R.string.key_preferred_language), 0, this)
        val stringArray: Array<String> = when (preference) {
            0 -> resources.getStringArray(R.array.namaaz_english_array)
            else -> {
                resources.getStringArray(R.array.namaaz_urdu_array)
            }
        }
        // The preference is passed along so the adapter can render rows for the chosen language;
        // each call builds a new adapter that replaces the previous one.
        val adapter = SubListAdapter(this, stringArray, preference)
        lvItem.adapter = adapter
        lvItem.setOnItemClickListener(object : AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val namaazViewIntent = Intent(this@NamaazListActivity, NamaazViewActivity::class.java)
                // Ids are one-based: the first row (position 0) sends 1, which NamaazViewActivity
                // turns back into page 0.
                namaazViewIntent.putExtra("namaazId",position + 1)
                startActivity(namaazViewIntent)
            }

        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_language, menu)
        val menuItem = menu.findItem(R.id.action_language)
        val actionView = menuItem.actionView
        val language = actionView.findViewById<TextView>(R.id.tvLanguage)
        // The label names the language the user can switch to, not the current one: with Urdu
        // stored (1) it reads English.
        val preference = PreferenceUtil.getInt(getString(R.string.key_preferred_language), 0, this)
        if (preference == 1) {
            language.text = getString(R.string.english)
        } else {
            language.text = getString(R.string.urdu)
        }
        language.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // The label text decides the direction. Tapping English stores 0, flips the label
                // to Urdu and refills the list; the else branch does the reverse with 1. The
                // preference must be written before fillAdapter runs, because fillAdapter reads it
                // back.
                if (language.text == getString(R.string.english)){
                    language.text = getString(R.string.urdu)
                    PreferenceUtil.putInt(getString(R.string.key_preferred_language), 0, this@NamaazListActivity)
                    fillAdapter()
                }else{
                    language.text = getString(R.string.english)
                    PreferenceUtil.putInt(getString(R.string.key_preferred_language), 1, this@NamaazListActivity)
                    fillAdapter()
                }

            }

        })

        // Returning true makes the inflated menu visible.
        return true
    }
}
