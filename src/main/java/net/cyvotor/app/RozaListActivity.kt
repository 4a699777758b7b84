/*
 * Lists roza entries in English or Urdu according to a stored language preference, and lets the
 * user switch language from an action-bar view that rewrites the preference and rebuilds the list.
 * Tapping a row opens RozaViewActivity with a 1-based rozaId.
 */
package net.cyvotor.app

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.TextView
import kotlinx.android.synthetic.main.activity_roza_list.*
import net.cyvotor.app.adapters.SubListAdapter
import net.cyvotor.app.utils.PreferenceUtil

class RozaListActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_roza_list)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(getString(R.string.roza))
        fillAdapter()
    }

    private fun fillAdapter() {
        // Preference 0 (also the default when unset) selects English; any other value selects
        // Urdu.
        val pref = PreferenceUtil.getInt(getString(R.string.key_preferred_language), 0, this)
        var rozasArray: Array<String>
        if(pref == 0) {
            rozasArray = resources.getStringArray(R.array.roza_english_array)
        }else{
            rozasArray = resources.getStringArray(R.array.roza_urdu_array)
        }
        val adapter = SubListAdapter(this,rozasArray,pref)
        lvItem.adapter = adapter
        lvItem.setOnItemClickListener { parent, view, position, id ->
            val intent = Intent(this,RozaViewActivity::class.java)
            // Rows are 0-based but ids 1-based: the first row sends rozaId 1.
            intent.putExtra("rozaId" , position + 1)
            startActivity(intent)
        }
    }

    override fun onCreateOptionsMenu(menu: android.view.Menu): Boolean {
        menuInflater.inflate(R.menu.menu_language, menu)
        val tvLanguage = menu.findItem(R.id.action_language).actionView.findViewById<TextView>(R.id.tvLanguage)
        // The label names the language the user would switch to, so a stored 1 (Urdu) shows
        // "English" and anything else shows "Urdu".
        if(PreferenceUtil.getInt(getString(R.string.key_preferred_language),0,this) == 1){
            tvLanguage.setText(getString(R.string.english))
        }else {
            tvLanguage.setText(getString(R.string.urdu))
        }
        tvLanguage.setOnClickListener({
            // The displayed text decides the branch: tapping "English" stores 0 and relabels to
            // "Urdu", keeping label and preference opposite.
            if(tvLanguage.text == getString(R.string.english)){
                tvLanguage.setText(getString(R.string.urdu))
                PreferenceUtil.putInt(getString(R.string.key_preferred_language) , 0 , this)
                // Rebuilds the adapter and click listener from the newly stored preference.
                fillAdapter()
            }else{
                tvLanguage.setText(getString(R.string.english))
                PreferenceUtil.putInt(getString(R.string.key_preferred_language) , 1 , this)
                fillAdapter()
            }
        })

        return true
    }
}
