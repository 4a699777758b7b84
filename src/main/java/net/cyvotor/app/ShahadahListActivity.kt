/*
 * Lists the strings of shahadah_array and, when a row is tapped, opens ShahadahViewActivity on the
 * matching page.
 */
package net.cyvotor.app

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.widget.AdapterView
import android.widget.ListView
import net.cyvotor.app.adapters.ShahadahAdapter

class ShahadahListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shahadah_list)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.title_activity_shahadah)

        val values = resources.getStringArray(R.array.shahadah_array)

        val shahadahAdapter = ShahadahAdapter(this, values)

        findViewById<ListView>(R.id.lvItem).adapter = shahadahAdapter

        findViewById<ListView>(R.id.lvItem).onItemClickListener = AdapterView.OnItemClickListener { parent, v, position, id ->

            val intent = Intent(this@ShahadahListActivity, ShahadahViewActivity::class.java)
            // Positions are 0-based but the extra is 1-based: tapping the first row sends 1, which
            // ShahadahViewActivity turns back into page 0 with id - 1. The row order must
            // therefore match the order of entries in the shahadah resource that the viewer pages
            // through.
            intent.putExtra("shahadahId", position + 1)
            startActivity(intent)
        }
    }
}
