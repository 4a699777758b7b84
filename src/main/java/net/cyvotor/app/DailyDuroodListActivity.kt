/*
 * Shows the list of daily durood titles in English or Urdu, chosen by a stored language
 * preference, and opens the detail screen for a tapped row. fillAdapter reads the preference each
 * time it runs, so onCreate and the action-bar language toggle both rebuild the list through it.
 * The toggle writes the new preference first and then calls fillAdapter.
 */
package net.cyvotor.app

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.widget.ListView
import android.widget.TextView

import net.cyvotor.app.adapters.SubListAdapter
import net.cyvotor.app.utils.PreferenceUtil

class DailyDuroodListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_daily_durood_list)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.dailydurood)

        fillAdapter()
    }

    private fun fillAdapter() {
        // Preference value 0 selects the English array and any other value selects the Urdu one; 0
        // is also the default when nothing is stored.
        val language = PreferenceUtil.getInt(getString(R.string.key_preferred_language), 0, this)
        val durood = if(language == 0)
            resources.getStringArray(R.array.dailydurood_english_array)
        else
            resources.getStringArray(R.array.dailydurood_urdu_array)

        val topicAdapter = SubListAdapter(this, durood, language)

        findViewById<ListView>(R.id.lvItem).adapter = topicAdapter

        findViewById<ListView>(R.id.lvItem).setOnItemClickListener { adapterView, view, position, _ ->
            val intent = Intent(this@DailyDuroodListActivity, DailyDuroodViewActivity::class.java)
            // Rows are 0-based but the id sent is 1-based: tapping the third row sends duroodId 3,
            // which DailyDuroodViewActivity turns back into page index 2.
            intent.putExtra("duroodId", (position + 1))
            startActivity(intent)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_language, menu)
        val menuItem = menu.findItem(R.id.action_language)
        val textView = menuItem.actionView.findViewById<TextView>(R.id.tvLanguage)
        val language = PreferenceUtil.getInt(getString(R.string.key_preferred_language), 0, this)
        // The label names the language not in use: with 1 (Urdu) stored it reads English,
        // otherwise it reads Urdu.
        if(language == 1)
            textView.text = getString(R.string.english)
        else
            textView.text = getString(R.string.urdu)
        textView.setOnClickListener {
            // The current label decides the switch, so each tap stores the language it named,
            // flips the label and reloads the list with the matching array.
            if(textView.text == getString(R.string.english)) {
                textView.text = getString(R.string.urdu)
                PreferenceUtil.putInt(getString(R.string.key_preferred_language), 0, this)
                fillAdapter()
            } else {
                textView.text = getString(R.string.english)
                PreferenceUtil.putInt(getString(R.string.key_preferred_language), 1, this)
                fillAdapter()
            }
        }
        return true
    }
}
