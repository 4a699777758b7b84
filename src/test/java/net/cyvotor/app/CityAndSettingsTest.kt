/*
 * Robolectric tests for the city picker and the settings screen. FakeGeocoder stands in for
 * Geocoder, so adding a city yields an address the test chose. The settings test spans two
 * activities: the dashboard requests settings, the settings activity writes its defaults and a
 * madhab change, and the result handed back makes the dashboard recompute. The default time zone
 * is saved for each test and restored afterwards, because place changes it.
 */
package net.cyvotor.app

import android.app.Activity
import android.location.Address
import android.location.Geocoder
import android.preference.ListPreference
import android.preference.PreferenceFragment
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import net.cyvotor.app.model.Cities
import net.cyvotor.app.utils.CityUtil
import net.cyvotor.calculationlibrary.Madhab
import net.cyvotor.calculationlibrary.Prayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Locale
import java.util.TimeZone

/** The host has no geocoding service: every Geocoder answers with [found]. */
@Implements(Geocoder::class)
class FakeGeocoder {
    /**
     * A static field, so every shadow instance Robolectric creates answers with what the current
     * test assigned. It outlives a test, so each test that uses the shadow sets it first.
     */
    companion object {
        @JvmField
        var found: List<Address> = listOf()
    }

    /**
     * Arguments are ignored, so reverse and forward lookups return the same list.
     */
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, max: Int): List<Address> = found

    @Implementation
    fun getFromLocationName(name: String, max: Int): List<Address> = found
}

@RunWith(RobolectricTestRunner::class)
class CityAndSettingsTest {
    private val zone = TimeZone.getDefault()

    @After
    fun restore() = TimeZone.setDefault(zone)

    private fun cities() = Robolectric.buildActivity(CitySelectionActivity::class.java).setup().get()
    private fun row(list: ListView, i: Int) = list.adapter.getView(i, null, list)

    @Test
    @Config(shadows = [FakeGeocoder::class])
    fun addedCityIsPickedAsLocation() {
        // 31.5 and 74.25 are exact in binary, so the floats read back compare equal with no
        // tolerance.
        FakeGeocoder.found = listOf(Address(Locale.ENGLISH).apply { locality = "Lahore"; countryName = "Pakistan"; latitude = 31.5; longitude = 74.25 })
        val a = cities()
        a.findViewById<EditText>(R.id.etCity).setText("Lahore")
        a.findViewById<Button>(R.id.btnAddCity).performClick()
        val list = a.findViewById<ListView>(R.id.lvItem)
        assertEquals(1, list.adapter.count)
        assertEquals("Lahore, Pakistan", row(list, 0).findViewById<TextView>(R.id.tvCityName).text.toString())
        // Picking the row must store its coordinates, write false under key_location_setting,
        // return RESULT_OK and finish. The getBoolean default of true makes a missing key fail.
        list.performItemClick(row(list, 0), 0, 0)
        assertEquals(31.5f, prefs.getFloat(key(R.string.key_latitude), 0f))
        assertEquals(74.25f, prefs.getFloat(key(R.string.key_longitude), 0f))
        assertFalse(prefs.getBoolean(key(R.string.key_location_setting), true))
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        assertTrue(a.isFinishing)
    }

    @Test
    fun deleteButtonRemovesStoredCity() {
        // Two cities are written straight to storage, each as prefix_value strings, so the list is
        // filled from storage on launch without the geocoder.
        for (n in listOf("A", "B")) CityUtil.putStringSet(n, setOf("CityName_$n", "CountryName_X", "latitude_1.0", "longitude_2.0"), app)
        val list = cities().findViewById<ListView>(R.id.lvItem)
        // The id is read before the click, since deleting changes what position 0 holds.
        val gone = (list.adapter.getItem(0) as Cities).id
        row(list, 0).findViewById<View>(R.id.btnDelete).performClick()
        assertFalse(CityUtil.getPreferences(app).contains(gone))
        assertEquals(1, list.adapter.count)
    }

    @Test
    fun settingsWriteDefaultsAndMadhabChangeMovesAsr() {
        val (lat, lon) = place(Prayer.Dhuhr, Prayer.Asr)
        val main = dashboard()
        // With nothing stored yet, the dashboard must match times()' defaults: Karachi method and
        // Hanafi madhab.
        assertEquals(fmt(times(lat, lon).asr), main.text(R.id.tvAsrTime))
        main.findViewById<View>(R.id.btnSetting).performClick()
        val req = shadowOf(main).peekNextStartedActivityForResult()
        assertEquals(SettingsActivity::class.java.name, req.intent.component!!.className)
        assertEquals(12, req.requestCode)
        val s = Robolectric.buildActivity(SettingsActivity::class.java, req.intent).setup().get()
        assertEquals(listOf("2", "1", "0"), listOf(R.string.key_calculation_method, R.string.key_madhab, R.string.key_date_correction)
            .map { prefs.getString(key(it), null) })
        assertTrue(prefs.getBoolean(key(R.string.key_location_setting), false))
        // A framework PreferenceFragment, so it is found through fragmentManager rather than the
        // support manager. Setting the ListPreference value stores "2" for the madhab.
        val fragment = s.fragmentManager.findFragmentById(R.id.flSettings) as PreferenceFragment
        (fragment.findPreference(key(R.string.key_madhab)) as ListPreference).value = "2"
        // Returning RESULT_OK for the recorded request makes the dashboard recompute. The expected
        // Asr uses Shafi, so a stored "2" must mean Madhab.SHAFI. place took its midpoint from the
        // Shafi Asr, so now still lies before it and Asr stays next.
        shadowOf(main).receiveResult(req.intent, Activity.RESULT_OK, null)
        val asr = fmt(times(lat, lon, madhab = Madhab.SHAFI).asr)
        assertEquals(asr, main.text(R.id.tvAsrTime))
        assertEquals(asr, main.text(R.id.tvNextPrayerTime))
    }
}
