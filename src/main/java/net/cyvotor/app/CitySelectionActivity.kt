package net.cyvotor.app

import android.app.Activity
import android.location.Geocoder
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import kotlinx.android.synthetic.main.activity_city_selection.*
import net.cyvotor.app.adapters.CitiesAdapter
import net.cyvotor.app.model.Cities
import net.cyvotor.app.utils.CityUtil
import net.cyvotor.app.utils.PreferenceUtil

/**
 * Lists the cities CityUtil holds. A tapped city becomes the stored location, and the location
 * setting is turned off so that the next fix does not replace it.
 */
class CitySelectionActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_city_selection)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.title_cities)
        // Up returns to the caller like back, with RESULT_CANCELED.
        toolbar.setNavigationOnClickListener { finish() }

        val adapter = CitiesAdapter(cities(), this)
        lvItem.adapter = adapter
        lvItem.setOnItemClickListener { parent, _, position, _ ->
            val city = parent.getItemAtPosition(position) as Cities
            PreferenceUtil.putFloat(getString(R.string.key_latitude), city.latitude, this)
            PreferenceUtil.putFloat(getString(R.string.key_longitude), city.longitude, this)
            PreferenceUtil.putBoolean(getString(R.string.key_location_setting), false, this)
            setResult(Activity.RESULT_OK)
            finish()
        }
        btnAddCity.setOnClickListener {
            val name = etCity.text.toString().trim()
            // No match, or no geocoder service, adds nothing.
            val address = runCatching { Geocoder(this).getFromLocationName(name, 1)[0] }.getOrNull()
                ?: return@setOnClickListener
            // Stored as MainActivity's GeoCoderTask stores the current place; the name is the key.
            CityUtil.putStringSet(name, setOf("CityId_:$name", "CityName_" + (address.locality ?: name),
                "CountryName_" + address.countryName, "latitude_" + address.latitude,
                "longitude_" + address.longitude), this)
            adapter.clear()
            adapter.addAll(cities())
            etCity.text.clear()
        }
    }

    /**
     * Each stored set is one city, its entries told apart by their prefixes.
     */
    private fun cities(): ArrayList<Cities> {
        val list = ArrayList<Cities>()
        for (key in CityUtil.getPreferences(this).all.keys) {
            val f = CityUtil.getStringSet(key, setOf(), this)!!
                .associate { it.substringBefore('_') to it.substringAfter('_') }
            val city = Cities()
            city.id = key
            city.CityName = f["CityName"] ?: ""
            city.CountryName = f["CountryName"] ?: ""
            city.latitude = f["latitude"]!!.toFloat()
            city.longitude = f["longitude"]!!.toFloat()
            list.add(city)
        }
        return list
    }
}
