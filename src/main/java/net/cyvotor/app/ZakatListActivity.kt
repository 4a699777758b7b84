/*
 * Lists zakat topics in the language chosen by the stored preference: 0 means English, and any
 * other value means Urdu. Tapping a row opens ZakatViewActivity at that topic. A language label in
 * the toolbar switches the preference and rebuilds the list in place.
 */
package net.cyvotor.app

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.widget.TextView
import android.widget.ListView
import net.cyvotor.app.adapters.SubListAdapter
import net.cyvotor.app.utils.PreferenceUtil

class ZakatListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zakat_list)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.zakat)
        fillAdapter()
    }

    private fun fillAdapter(){
        val key_language: String = getString(R.string.key_preferred_language)

        val lang_id = PreferenceUtil.getInt(key_language, 0, this)

        var group:Array<String>

        // Only 0 selects the English array, so any other stored value shows Urdu.
        if (lang_id == 0)
            group = resources.getStringArray(R.array.zakat_english_array)
        else
            group = resources.getStringArray(R.array.zakat_urdu_array)

        findViewById<ListView>(R.id.lvItem).adapter= SubListAdapter(this,group,lang_id)

        findViewById<ListView>(R.id.lvItem).setOnItemClickListener { _, _, i, _ ->
            val intent: Intent = Intent(this, ZakatViewActivity::class.java)
            // Sends a 1-based id because ZakatViewActivity subtracts 1 to get the page. Row 0 is
            // sent as 1 and opens page 0.
            intent.putExtra("zakatId", i + 1)
            startActivity(intent)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_language, menu)
        val language = menu.findItem(R.id.action_language)
        val mTextViewLanguage = language.actionView.findViewById<TextView>(R.id.tvLanguage)

        val key_language: String = getString(R.string.key_preferred_language)

        val lang_id = PreferenceUtil.getInt(key_language, 0, this)

        // The label names the language the user can switch to, not the current one. With lang_id 1
        // (Urdu) it reads English.
        if (lang_id == 1)
            mTextViewLanguage.text = getString(R.string.english)
        else
            mTextViewLanguage.text = getString(R.string.urdu)


        mTextViewLanguage.setOnClickListener {
            // Tapping English stores 0 and relabels to Urdu; tapping Urdu does the reverse.
            // fillAdapter then reloads the list at once, with no restart.
            if (mTextViewLanguage.text == getString(R.string.english)) {
                mTextViewLanguage.text = getString(R.string.urdu)
                PreferenceUtil.putInt(key_language, 0, this)
                fillAdapter()

            }else {
                mTextViewLanguage.text = getString(R.string.english)
                PreferenceUtil.putInt(key_language, 1, this)
                fillAdapter()

            }

        }

        return true
    }


}
