/*
 * Shows a month grid from the library's HijriCalendarFragment inside R.id.calendar1 and, once the
 * grid's view is built, writes today's Hijri date next to today's Gregorian date in
 * tvSelectedDate. Before each fragment is created, in onCreate and again whenever SettingsActivity
 * returns, a date-correction offset is read from preferences into the fragment class's static
 * DATE_CORRECTION. The fragment's state is saved under the CALDROID_SAVED_STATE key. A recreated
 * activity restores from that key instead of building fresh month and year arguments.
 */
package net.cyvotor.app

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import com.library.hijri.cal.HijriCalendarListener
import com.library.hijricalendar.HijriCalendarDate

import hirondelle.date4j.DateTime

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import net.cyvotor.app.utils.PreferenceUtil

/**
 * Suppresses the lint warning for a SimpleDateFormat built without an explicit Locale, so df uses
 * the device's default locale for month names.
 */
@SuppressLint("SimpleDateFormat")
class HijriCalendar2Activity : AppCompatActivity() {

    /**
     * Null until onCreate; onActivityResult swaps in a new instance, so later code works on the
     * fragment currently shown in R.id.calendar1.
     */
    private var caldroidFragment: com.library.hijri.cal.HijriCalendarFragment? = null

    /**
     * Saved under its own key in onSaveInstanceState, but only when it is non-null.
     */
    private var dialogCaldroidFragment: com.library.hijri.cal.HijriCalendarFragment? = null

    private var undo: Boolean = false


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hijri_calendar_2)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title="Hijri Calendar"
        // The pattern gives a two-digit day, an abbreviated month and a four-digit year, for the
        // Gregorian half of tvSelectedDate.
        val df = SimpleDateFormat("dd MMM yyyy")
        // The stored preference is a string and must parse as an integer, because toInt throws on
        // anything else; the default is "0". It is set before the fragment is created, so the new
        // grid uses the offset.
        com.library.hijri.cal.HijriCalendarFragment.DATE_CORRECTION=PreferenceUtil.getString(getString(R.string.key_date_correction),"0",this).toInt()
        caldroidFragment = com.library.hijri.cal.HijriCalendarFragment()
        // With saved state, the fragment restores itself from the key written in
        // onSaveInstanceState; otherwise it starts on the current month.
        if (savedInstanceState != null) {
            caldroidFragment!!.restoreStatesFromKey(savedInstanceState,
                    "CALDROID_SAVED_STATE")
        } else {
            val args = Bundle()

            val cal = Calendar.getInstance()
            // Calendar.MONTH is zero-based, so March (2) is passed as month 3.
            args.putInt("month", cal.get(Calendar.MONTH) + 1)
            args.putInt("year", cal.get(Calendar.YEAR))
            args.putBoolean("enableSwipe", true)

            args.putBoolean("sixWeeksInCalendar", true)

            caldroidFragment!!.setArguments(args)
        }

        // replace removes any fragment already in R.id.calendar1, so only one grid is shown;
        // commit schedules the change instead of running it at once.
        val t = supportFragmentManager.beginTransaction()
        t.replace(R.id.calendar1, caldroidFragment!!)



        t.commit()

        caldroidFragment!!.setHijriCalendarListener(object : HijriCalendarListener() {

            override fun onChangeMonth(month: Int, year: Int) {
            }

            override fun onLongClickDate(date: Date,
                                         view: View) {
            }

            // Shows today rather than a tapped date: today's fields go into a DateTime at
            // midnight, then back into a Calendar for the Hijri conversion.
            override fun onCaldroidViewCreated() {
                val selectedCalDate = Calendar.getInstance()
                val cal = Calendar.getInstance()
                cal.time=Date()
                val currentDate_Ahsan = DateTime(cal.get(Calendar.YEAR),
                        cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH), 0,
                        0, 0, 0)
                selectedCalDate.set(Calendar.YEAR,currentDate_Ahsan.year!!)
                selectedCalDate.set(Calendar.MONTH,currentDate_Ahsan.month!!)
                // DAY_OF_YEAR is set after MONTH, so Calendar resolves the date from YEAR and
                // DAY_OF_YEAR, the combination set most recently.
                selectedCalDate.set(Calendar.DAY_OF_YEAR,
                        currentDate_Ahsan.dayOfYear!!)
                selectedCalDate.set(Calendar.HOUR,currentDate_Ahsan.hour!!)
                selectedCalDate.set(Calendar.MINUTE,currentDate_Ahsan.minute!!)
                selectedCalDate.set(Calendar.SECOND,currentDate_Ahsan.second!!)
                val tvDate=findViewById<TextView>(R.id.tvSelectedDate)
                // The run of spaces separates the corrected Hijri date from the Gregorian date
                // formatted by df.
                tvDate.text=HijriCalendarDate.getSimpleDate(selectedCalDate,com.library.hijri.cal.HijriCalendarFragment.DATE_CORRECTION)+"                 "+df.format(Date())
            }

            override fun onSelectDate(date: Date, view: View) {
                val selectedCalDate = Calendar.getInstance()
                val cal = Calendar.getInstance()
                cal.time=date
                val currentDate_Ahsan = DateTime(cal.get(Calendar.YEAR),
                        cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH), 0,
                        0, 0, 0)
                selectedCalDate.set(Calendar.YEAR,currentDate_Ahsan.year!!)
                selectedCalDate.set(Calendar.MONTH,currentDate_Ahsan.month!!)
                selectedCalDate.set(Calendar.DAY_OF_YEAR,
                        currentDate_Ahsan.dayOfYear!!)
                selectedCalDate.set(Calendar.HOUR,currentDate_Ahsan.hour!!)
                selectedCalDate.set(Calendar.MINUTE,currentDate_Ahsan.minute!!)
                selectedCalDate.set(Calendar.SECOND,currentDate_Ahsan.second!!)
            }

        })

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        if (caldroidFragment != null) {
            // This is the same key that onCreate passes to restoreStatesFromKey.
            caldroidFragment!!.saveStatesToKey(outState, "CALDROID_SAVED_STATE")
        }

        if (dialogCaldroidFragment != null) {
            dialogCaldroidFragment!!.saveStatesToKey(outState,
                    "DIALOG_CALDROID_SAVED_STATE")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            R.id.action_settings -> {
                // Request code 12 is never checked on return; onActivityResult reacts to any
                // result.
                startActivityForResult(
                        Intent(this@HijriCalendar2Activity, SettingsActivity::class.java),
                        12)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int,
                                  data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Re-read on every return, whatever the request or result code, so even cancelling out of
        // settings rebuilds the calendar.
        com.library.hijri.cal.HijriCalendarFragment.DATE_CORRECTION=PreferenceUtil.getString(getString(R.string.key_date_correction),"0",this).toInt()
        // A new fragment is built rather than refreshing the old one, so the grid is drawn again
        // with the updated DATE_CORRECTION. It always opens on the current month and keeps the
        // old fragment's listener, which fills tvSelectedDate again once the new grid exists.
        val listener = caldroidFragment!!.caldroidListener
        caldroidFragment = com.library.hijri.cal.HijriCalendarFragment()
        caldroidFragment!!.caldroidListener = listener
        val args = Bundle()
        val cal = Calendar.getInstance()
        args.putInt("month", cal.get(Calendar.MONTH) + 1)
        args.putInt("year", cal.get(Calendar.YEAR))
        args.putBoolean("enableSwipe", true)

        args.putBoolean("sixWeeksInCalendar", true)

        caldroidFragment!!.setArguments(args)

        val t = supportFragmentManager.beginTransaction()
        t.replace(R.id.calendar1, caldroidFragment!!)
        t.commit()
    }
}
