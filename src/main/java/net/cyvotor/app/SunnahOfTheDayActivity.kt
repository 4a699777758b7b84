/*
 * Shows the sunnah for today's Hijri day. Today's date is cut to midnight and converted to a Hijri
 * day number, adjusted by a correction stored in preferences. That number picks one entry from the
 * "sunnah" typed-array resource, whose title and HTML body fill the two text views. Both the
 * toolbar button and the back key open DailySunnahListActivity and finish this screen.
 */
package net.cyvotor.app

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.text.Html
import android.widget.TextView
import com.library.hijri.cal.HijriCalendarFragment
import com.library.hijricalendar.HijriCalendarDate
import hirondelle.date4j.DateTime
import java.util.Calendar
import java.util.Date
import net.cyvotor.app.utils.PreferenceUtil
import net.cyvotor.app.utils.ResourceHelper

class SunnahOfTheDayActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sunnah_of_the_day)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.title_activity_sunnah)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            val intent: Intent = Intent(this, DailySunnahListActivity::class.java)
            startActivity(intent)
            finish()
        }
        sunnahOftheDay()
    }

    fun sunnahOftheDay(){
        val startOfDate: Calendar = Calendar.getInstance()
        val compareOfDate: Calendar = Calendar.getInstance()

        compareOfDate.time = Date()
        // Today's date at midnight.
        val display_time = DateTime(compareOfDate.get(Calendar.YEAR), compareOfDate.get(Calendar.MONTH) + 1,
                compareOfDate.get(Calendar.DAY_OF_MONTH), 0, 0, 0, 0)
        startOfDate.set(Calendar.YEAR, display_time.year!!)
        startOfDate.set(Calendar.MONTH, display_time.month!!)
        startOfDate.set(Calendar.DAY_OF_YEAR, display_time.getDayOfYear())
        startOfDate.set(Calendar.HOUR, display_time.hour!!)
        startOfDate.set(Calendar.MINUTE, display_time.minute!!)
        startOfDate.set(Calendar.SECOND, display_time.second!!)

        val dateCorrectionKey = getString(R.string.key_date_correction)
        // The correction is a string preference that defaults to "0". It is stored in a static
        // field on HijriCalendarFragment, so everything reading that field shares it. A
        // non-numeric stored value makes parseInt throw.
        HijriCalendarFragment.DATE_CORRECTION = Integer.parseInt(PreferenceUtil.getString(dateCorrectionKey, "0", this))
        // The day comes back as a string and is used below as a 1-based index. Day 1 selects entry
        // 0 and day 30 selects entry 29.
        val hijriDay  = HijriCalendarDate.getSimpleDateDay(startOfDate, HijriCalendarFragment.DATE_CORRECTION)

        var sunnahs = ResourceHelper.getMultiTypedArray(this, "sunnah")

        // One entry per day of the Hijri month.
        val sunnah = sunnahs[Integer.parseInt(hijriDay)-1]

        sunnah.getInt(0,1)
        val title = sunnah.getString(1)
        val body = sunnah.getString(2)
        // Each typed array is recycled only after its strings have been read.
        sunnahs.forEach { it.recycle() }

        findViewById<TextView>(R.id.tvSunnahTitle).text = title
        // The body is parsed as HTML, so markup in the resource is rendered.
        findViewById<TextView>(R.id.tvSunnah).text = Html.fromHtml(body)
    }

    /**
     * Same route as the toolbar button: open the list screen and finish this one.
     */
    override fun onBackPressed() {
        val intent: Intent = Intent(this, DailySunnahListActivity::class.java)
        startActivity(intent)
        finish()
        super.onBackPressed()
    }
}
