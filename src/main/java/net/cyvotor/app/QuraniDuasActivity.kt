/*
 * Reads each "duas" typed-array resource into a Duas object by fixed index (0 id, 1 roman, 2
 * Arabic, 3 Urdu, 4 English translation, 5 reference), shows the list through DuasAdapter, and
 * opens DuaViewActivity with the tapped dua's id.
 */
package net.cyvotor.app

import android.content.Intent
import android.os.Bundle
import kotlinx.android.synthetic.main.activity_qurani_duas.*
import net.cyvotor.app.adapters.DuasAdapter
import net.cyvotor.app.model.Duas
import net.cyvotor.app.utils.ResourceHelper
import android.support.v7.app.AppCompatActivity

class QuraniDuasActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qurani_duas)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(getString(R.string.title_activity_dua))

        val duas = ArrayList<Duas>()
        for (mTypeArray in ResourceHelper.getMultiTypedArray(this, "duas")) {
            var dua : Duas = Duas()
            // If index 0 holds no value, the id falls back to 1.
            dua.id = (mTypeArray.getInt(0, 1)) as Int
            dua.duaRoman = (mTypeArray.getString(1))
            dua.duaArabic = (mTypeArray.getString(2))
            dua.duaUrdu = (mTypeArray.getString(3))
            dua.duaEnglishTranslation =(mTypeArray.getString(4))
            dua.duaReference =(mTypeArray.getString(5))
            // Recycled only after all six fields are read, since a TypedArray must not be read
            // once recycled.
            mTypeArray.recycle()
            duas.add(dua)
        }
        val adapter = DuasAdapter(duas, this)
        lvItem.adapter = adapter
        lvItem.setOnItemClickListener{
            parent, view, position, id ->
            val dua = parent.getItemAtPosition(position) as Duas
            val parcle = Intent(this,DuaViewActivity::class.java)
            // Only the id travels in the Intent, not the Duas object.
            parcle.putExtra("duaId",dua.id)
            startActivity(parcle)
        }
    }
}
