/*
 * Shared test helpers and the dashboard's tests. The helpers compute expected prayer times with
 * the same calculation library the app uses. place chooses a longitude and a whole-hour default
 * zone so that the present moment falls between two chosen prayers, which fixes the next prayer
 * whatever the wall clock reads. Other helpers idle the main looper while background work
 * finishes, read scheduled alarms and parse the countdown. Tests that move the default zone get it
 * restored after each test.
 */
package net.cyvotor.app

import android.app.Activity
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.location.Address
import android.location.Location
import android.os.Looper
import android.preference.PreferenceManager
import android.widget.ImageView
import android.widget.TextView
import net.cyvotor.app.utils.CityUtil
import net.cyvotor.calculationlibrary.CalculationMethod
import net.cyvotor.calculationlibrary.Coordinates
import net.cyvotor.calculationlibrary.Madhab
import net.cyvotor.calculationlibrary.Prayer
import net.cyvotor.calculationlibrary.PrayerTimes
import net.cyvotor.calculationlibrary.data.DateComponents
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.time.Duration
import java.time.LocalDate
import java.time.chrono.HijrahDate
import java.time.temporal.ChronoField
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

// Shared by the app's tests.
val app get() = RuntimeEnvironment.getApplication()
val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)
fun key(id: Int) = app.getString(id)
fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
/**
 * A 12-hour English format in the default zone, so it must be called after the zone is set.
 */
fun fmt(d: Date) = SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(d)

/**
 * Uses today's date and defaults to the Karachi method and Hanafi madhab.
 */
fun times(lat: Float, lon: Float, method: CalculationMethod = CalculationMethod.KARACHI, madhab: Madhab = Madhab.HANAFI) =
    PrayerTimes(Coordinates(lat.toDouble(), lon.toDouble()), DateComponents.from(Date()), method.parameters.also { it.madhab = madhab })

/** Stores latitude 20 and the longitude where now lies midway between prayers a and b, in that longitude's zone. */
fun place(a: Prayer, b: Prayer, method: CalculationMethod = CalculationMethod.KARACHI): Pair<Float, Float> {
    var lon = 0.0
    // Each round sets the zone to the nearest whole hour of the longitude (74° gives round(4.93) =
    // 5, "GMT+5") and computes the times at latitude 20. It then shifts the longitude by the gap
    // between the prayers' midpoint and now, at 240,000 ms per degree. The sun covers one degree
    // in four minutes, so a midpoint one hour ahead moves 3,600,000 / 240,000 = 15° east, where
    // events come earlier. Five rounds let date and zone settle with the longitude.
    repeat(5) {
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.ROOT, "GMT%+d", Math.round(lon / 15))))
        val t = times(20f, lon.toFloat(), method, Madhab.SHAFI)
        lon += ((t.timeForPrayer(a).time + t.timeForPrayer(b).time) / 2.0 - System.currentTimeMillis()) / 240_000.0
        // Wraps into [-180, 180): 200 becomes (740 % 360) - 180 = -160.
        lon = (lon + 540) % 360 - 180
    }
    TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.ROOT, "GMT%+d", Math.round(lon / 15))))
    // commit writes synchronously, so the activity launched next reads these values.
    prefs.edit().putFloat(key(R.string.key_latitude), 20f).putFloat(key(R.string.key_longitude), lon.toFloat()).commit()
    return 20f to lon.toFloat()
}

/** Runs the main looper until cond holds, giving background tasks up to 5 s. */
fun waitFor(cond: () -> Boolean): Boolean {
    // 50 rounds of 100 ms. Each round idles the looper so results posted by background work get
    // handled.
    repeat(50) {
        shadowOf(Looper.getMainLooper()).idle()
        if (cond()) return true
        Thread.sleep(100)
    }
    return false
}

/**
 * Null if nothing started within the 5 s waitFor allows.
 */
fun startedBy(a: Activity): Intent? {
    var i: Intent? = null
    waitFor { i = shadowOf(a).nextStartedActivity; i != null }
    return i
}

/** Hour and minute of the alarm scheduled with that request code, null if none. */
fun alarmAt(code: Int): List<Int>? = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
    .firstOrNull { shadowOf(it.operation).requestCode == code }
    ?.let { Calendar.getInstance().apply { timeInMillis = it.triggerAtTime } }
    ?.let { listOf(it[Calendar.HOUR_OF_DAY], it[Calendar.MINUTE]) }

/** The Hijri day of the month, shift days from today. */
fun hijriDay(shift: Long) = HijrahDate.from(LocalDate.now().plusDays(shift)).get(ChronoField.DAY_OF_MONTH)

/** Item i of the typed array name_day for today's Hijri day moved by the correction. */
fun ofTheDay(name: String, correction: Long, i: Int): String = app.resources.obtainTypedArray(
    app.resources.getIdentifier("${name}_${hijriDay(correction)}", "array", app.packageName)).getString(i)!!

/**
 * Hour and minute in the default zone, in the same form alarmAt returns.
 */
fun hm(d: Date) = listOf(d.hours, d.minutes)

/** The dashboard's countdown in seconds. */
fun secondsLeft(a: Activity): Long {
    // "1h:05m:09s" gives 1×3600 + 5×60 + 9 = 3909. Text that does not match the whole pattern
    // throws.
    val (h, m, s) = Regex("(\\d+)h:(\\d+)m:(\\d+)s").matchEntire(a.text(R.id.tvPrayerTimeCountdown))!!.destructured
    return h.toLong() * 3600 + m.toLong() * 60 + s.toLong()
}

fun dashboard(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    private val zone = TimeZone.getDefault()

    @After
    fun restore() = TimeZone.setDefault(zone)

    @Test
    fun showsTodaysTimesNextPrayerCountdownAndDates() {
        // The assertions below expect "6" and "2" to mean the North America method and Shafi
        // madhab.
        prefs.edit().putString(key(R.string.key_calculation_method), "6").putString(key(R.string.key_madhab), "2").commit()
        val (lat, lon) = place(Prayer.Maghrib, Prayer.Eisha)
        val a = dashboard()
        val t = times(lat, lon, CalculationMethod.NORTH_AMERICA, Madhab.SHAFI)
        assertEquals(listOf(t.fajr, t.sunrise, t.dhuhr, t.asr, t.maghrib, t.isha).map { fmt(it) },
            listOf(R.id.tvFajrTime, R.id.tvSunriseTime, R.id.tvZoharTime, R.id.tvAsrTime, R.id.tvMagribTime, R.id.tvIshaTime).map { a.text(it) })
        val isha = times(lat, lon, CalculationMethod.NORTH_AMERICA, Madhab.SHAFI).isha
        assertEquals("Eisha", a.text(R.id.tvNextPrayer))
        assertEquals(fmt(isha), a.text(R.id.tvNextPrayerTime))
        val left = secondsLeft(a)
        // Three seconds of slack covers the time since launch and the truncation to whole seconds.
        assertTrue(left > 0 && Math.abs(left - (isha.time - System.currentTimeMillis()) / 1000) <= 3)
        assertEquals(SimpleDateFormat("EEE dd MMM yyyy", Locale.ENGLISH).format(Date()), a.text(R.id.tvDate))
        val hijri = HijrahDate.now()
        // Pins the day, the year and the "AH" suffix, but not the month name.
        assertTrue(a.text(R.id.tvHijriDate).matches(Regex("${hijri[ChronoField.DAY_OF_MONTH]} .* ${hijri[ChronoField.YEAR]} AH")))
    }

    @Test
    fun beforeFajrTheCountdownRunsToTodaysFajr() {
        // A zone where it is now between 02:00 and 03:00, at the longitude of its meridian.
        val off = Math.floorMod(2 - Calendar.getInstance(TimeZone.getTimeZone("UTC"))[Calendar.HOUR_OF_DAY] + 12, 24) - 12
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.ROOT, "GMT%+d", off)))
        prefs.edit().putFloat(key(R.string.key_latitude), 20f).putFloat(key(R.string.key_longitude), off * 15f).commit()
        val a = dashboard()
        val fajr = times(20f, off * 15f).fajr
        assertEquals("Fajr", a.text(R.id.tvNextPrayer))
        assertEquals(fmt(fajr), a.text(R.id.tvNextPrayerTime))
        assertTrue(Math.abs(secondsLeft(a) - (fajr.time - System.currentTimeMillis()) / 1000) <= 3)
    }

    @Test
    fun countdownStopsWhilePausedAndRestartsOnResume() {
        place(Prayer.Dhuhr, Prayer.Asr)
        // The activity is left paused. Text blanked by hand stays empty through 2 s of looper
        // time, which shows no tick runs until resume.
        val c = Robolectric.buildActivity(MainActivity::class.java).setup().pause()
        val countdown = c.get().findViewById<TextView>(R.id.tvPrayerTimeCountdown)
        countdown.text = ""
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("", countdown.text.toString())
        c.resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(countdown.text.isNotEmpty())
    }

    @Test
    fun alarmSwitchSchedulesAndCancelsItsReminder() {
        val (lat, lon) = place(Prayer.Dhuhr, Prayer.Asr)
        val a = dashboard()
        // Right after launch, alarms with these request codes sit at 10:10 and 11:10. The Asr one
        // appears only when its switch is tapped, and a second tap cancels it.
        assertEquals(listOf(10, 10), alarmAt(99))
        assertEquals(listOf(11, 10), alarmAt(106))
        assertNull(alarmAt(103))
        val asr = a.findViewById<ImageView>(R.id.ivAsrAlarm)
        asr.performClick()
        assertEquals(hm(times(lat, lon).asr), alarmAt(103))
        asr.performClick()
        assertNull(alarmAt(103))
    }

    @Test
    @Config(shadows = [FakeGeocoder::class])
    fun locationFixIsStoredAndCityGeocoded() {
        FakeGeocoder.found = listOf(Address(Locale.ENGLISH).apply { locality = "Lahore"; adminArea = "Punjab"; countryName = "Pakistan" })
        val (lat, lon) = place(Prayer.Dhuhr, Prayer.Asr)
        val a = dashboard()
        // Geocoding finishes off the main thread, so the test waits for the label that joins
        // locality, admin area and country.
        assertTrue(waitFor { a.text(R.id.tvCity) == "Lahore, Punjab, Pakistan" })
        assertTrue(CityUtil.getStringSet("MyCurrentLocation", setOf(), a)!!
            .containsAll(setOf("CityName_Lahore", "CountryName_Punjab", "latitude_${lat.toDouble()}")))
        // Calling onLocationChanged directly must store the new fix and recompute the times. lon +
        // 10.0 is exact in double, so narrowing it to float equals lon + 10f.
        a.onLocationChanged(Location("gps").apply { latitude = 21.0; longitude = lon + 10.0 })
        assertEquals(21f, prefs.getFloat(key(R.string.key_latitude), 0f))
        assertEquals(lon + 10f, prefs.getFloat(key(R.string.key_longitude), 0f))
        assertEquals(fmt(times(21f, lon + 10f).fajr), a.text(R.id.tvFajrTime))
    }
}
