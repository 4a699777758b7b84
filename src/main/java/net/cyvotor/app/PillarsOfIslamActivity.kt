/*
 * Lists the five pillars, each with an icon, and opens a separate list screen for the pillar
 * tapped. The titles come from a string array and the icons from a fixed array of five drawables.
 * The click handler maps row positions 0 to 4 to the Shahadah, Namaaz, Roza, Zakat and Haj list
 * activities; any other position starts nothing.
 */
package net.cyvotor.app

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.AdapterView
import kotlinx.android.synthetic.main.activity_pillars_of_islam.*

import net.cyvotor.app.adapters.PillarsAdapter

class PillarsOfIslamActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pillars_of_islam)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.title_activity_pillars_of_islam)
        val stringArray = resources.getStringArray(R.array.pillar_of_islam)
        // Titles and icons are passed as parallel arrays in the same pillar order, so reordering
        // one array without the other would misalign them.
        val adapter = PillarsAdapter(
            this,
            stringArray,
            intArrayOf(
                R.drawable.shahadah,
                R.drawable.namaz,
                R.drawable.roza_icon,
                R.drawable.zakat,
                R.drawable.kaaba
            )
        )
        lvItem.adapter = adapter
        lvItem.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                parent!!.getItemAtPosition(position)
                // The row position alone picks the target, so these cases must follow the order of
                // the pillar_of_islam array; a position outside 0 to 4 matches no branch.
                when (position) {
                    0 -> {
                        val shahadahListIntent = Intent(this@PillarsOfIslamActivity, ShahadahListActivity::class.java)
                        startActivity(shahadahListIntent)

                    }
                    1 -> {
                        // Opens the namaaz list, where the user can switch the display language.
                        val namaazListIntent = Intent(this@PillarsOfIslamActivity, NamaazListActivity::class.java)
                        startActivity(namaazListIntent)

                    }
                    2 -> {
                        val rozaListIntent = Intent(this@PillarsOfIslamActivity, RozaListActivity::class.java)
                        startActivity(rozaListIntent)

                    }
                    3 -> {
                        val zakatListIntent = Intent(this@PillarsOfIslamActivity, ZakatListActivity::class.java)
                        startActivity(zakatListIntent)
                    }
                    4 -> {
                        val hajListIntent = Intent(this@PillarsOfIslamActivity, HajListActivity::class.java)
                        startActivity(hajListIntent)
                    }
                }
            }

        })


    }

}
