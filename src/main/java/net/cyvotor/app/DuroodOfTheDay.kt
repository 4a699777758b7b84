/*
 * Shows one durood, chosen by the day value that HijriCalendarDate.getSimpleDateDay returns for
 * today. onCreate sets up the toolbar and calls duroodOftheDay. That method builds a Calendar from
 * today's date, stores the date-correction setting in HijriCalendarFragment.DATE_CORRECTION, asks
 * for the day and fills four TextViews from the matching row of the "dailydurood" table. Both the
 * toolbar's navigation button and the back key open DailyDuroodListActivity and finish this
 * screen.
 */
package net.cyvotor.app

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.widget.TextView
import com.library.hijri.cal.HijriCalendarFragment
import com.library.hijricalendar.HijriCalendarDate
import hirondelle.date4j.DateTime
import java.util.Calendar
import java.util.Date
import net.cyvotor.app.utils.PreferenceUtil
import net.cyvotor.app.utils.ResourceHelper

class DuroodOfTheDay : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_durood_of_the_day)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true);
        supportActionBar?.title = getString(R.string.title_activity_durood)

        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            val intent = Intent(this@DuroodOfTheDay, DailyDuroodListActivity::class.java)
            startActivity(intent)
            finish()
        }

        duroodOftheDay()
    }

    fun duroodOftheDay() {
        // Check the date of Durood
        val calNow = Calendar.getInstance()
        calNow.time = Date()
        // Calendar months run from 0 to 11 and DateTime months from 1 to 12, hence the +1. The
        // time fields are set to zero, so only the date is kept.
        val currentDate = DateTime(calNow[Calendar.YEAR], calNow[Calendar.MONTH] + 1,
                calNow[Calendar.DAY_OF_MONTH], 0, 0, 0, 0)
        val calendar = Calendar.getInstance()
        calendar[Calendar.YEAR] = currentDate.year
        calendar[Calendar.MONTH] = currentDate.month
        calendar[Calendar.DAY_OF_YEAR] = currentDate.dayOfYear
        calendar[Calendar.HOUR] = currentDate.hour
        calendar[Calendar.MINUTE] = currentDate.minute
        calendar[Calendar.SECOND] = currentDate.second

        // The setting is stored as a string and parsed with toInt, which throws on text that is
        // not a number. The result goes into a static field, so anything else that reads that
        // field sees the same value.
        HijriCalendarFragment.DATE_CORRECTION = PreferenceUtil.getString(getString(R.string.key_date_correction), "0", this).toInt()

        val day = HijriCalendarDate.getSimpleDateDay(calendar, HijriCalendarFragment.DATE_CORRECTION)

        val arrayOfDuroods = ResourceHelper.getMultiTypedArray(this, "dailydurood")

        // The day value is used as a row index counted from 1, so day 1 selects row 0. A value of
        // 0, or one larger than the table size, throws an index error.
        val ar = arrayOfDuroods[day.toInt() - 1]

        ar.getInt(0, 1)
        // Columns 1 to 4 hold the title, the header, the body and the translation.
        val title = ar.getString(1)
        val header = ar.getString(2)
        val body = ar.getString(3)
        val tarjma = ar.getString(4)
        // Every row is recycled only after the chosen row's strings have been copied out.
        arrayOfDuroods.forEach { it.recycle() }

        findViewById<TextView>(R.id.tvDuroodTitle).text = title
        findViewById<TextView>(R.id.tvDuroodHeader).text = header
        findViewById<TextView>(R.id.tvDuroodBody).text = body
        findViewById<TextView>(R.id.tvDuoodTarjuma).text = tarjma
    }

    /**
     * Opens the list screen and finishes this one before the default back handling runs.
     */
    override fun onBackPressed() {
        val intent = Intent(this, DailyDuroodListActivity::class.java)
        startActivity(intent)
        finish()

        super.onBackPressed()
    }
}
