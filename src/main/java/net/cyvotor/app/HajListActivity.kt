/*
 * Lists hajj topics from a string array chosen by the stored language preference, and opens
 * HajjViewActivity with a 1-based "hajId" for the tapped row. The integer stored under
 * key_preferred_language drives both the array picked in fillAdapter and the label in the options
 * menu. The menu toggle writes the new value and then calls fillAdapter again, so the list
 * switches language in place. A separate detail button opens the same activity with a fixed id.
 */
package net.cyvotor.app

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import net.cyvotor.app.adapters.SubListAdapter
import net.cyvotor.app.utils.PreferenceUtil

class HajListActivity : AppCompatActivity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_haj_list)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        val actionbar = supportActionBar
        actionbar?.setDisplayHomeAsUpEnabled(true)
        actionbar?.title = getString(R.string.hajj)
        fillAdapter()
        findViewById<LinearLayout>(R.id.btnHajjDetail).setOnClickListener(this)
    }
    private fun fillAdapter(){
        val languageKey = getString(R.string.key_preferred_language)
        // Defaults to 0 when nothing is stored; 0 picks the English array and any other value
        // picks the Urdu one.
        val languageId = PreferenceUtil.getInt(languageKey, 0, this)
        val stringArray: Array<String> = when(languageId){
            0 -> resources.getStringArray(R.array.haj_english_array)

            else -> resources.getStringArray(R.array.haj_urdu_array)
        }
        // The language id goes to the adapter along with the strings. Each call builds a new
        // adapter and click listener that replace the previous ones.
        val lectureAdapter = SubListAdapter(this, stringArray, languageId)
        val lvItem = findViewById<ListView>(R.id.lvItem)
        lvItem.adapter = lectureAdapter
        lvItem.onItemClickListener= AdapterView.OnItemClickListener{ _, _, position, _ ->
            val intent= Intent(this@HajListActivity, HajjViewActivity::class.java)
            // Rows are numbered from 1, so tapping the third row (position 2) sends hajId 3.
            intent.putExtra("hajId", position+1)
            startActivity(intent)
        }
    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_language, menu)
        val aItem = menu.findItem(R.id.action_language)
        val tvlanguage = aItem.actionView.findViewById<TextView>(R.id.tvLanguage)
        val languageKey = getString(R.string.key_preferred_language)
        val lang = PreferenceUtil.getInt(languageKey, 0, this)
        // The label names the language a tap will switch to, so a stored 1 shows the English
        // label.
        if (lang == 1) {
            tvlanguage.text = getString(R.string.english)
        } else {
            tvlanguage.text = getString(R.string.urdu)
        }
        tvlanguage.setOnClickListener {
            if (tvlanguage.text == getString(R.string.english)) {
                tvlanguage.text = getString(R.string.urdu)
                // The preference is written before fillAdapter runs because fillAdapter reads it
                // back to choose the array.
                PreferenceUtil.putInt(getString(R.string.key_preferred_language), 0, this)
                fillAdapter()
            } else {
                tvlanguage.text = getString(R.string.english)
                PreferenceUtil.putInt(getString(R.string.key_preferred_language), 1, this)
                fillAdapter()
            }
        }
        return true
    }
    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.btnHajjDetail->{
                val intent= Intent(this@HajListActivity, HajjViewActivity::class.java)
                // A fixed id of 6, independent of any list position.
                intent.putExtra("hajId", 6)
                startActivity(intent)
            }
        }
    }
}
