/*
 * Robolectric tests of both Hijri calendar screens. launch builds HijriCalendar2Activity and runs
 * pending main-looper work so the grids are filled. todayCells walks the view tree, matches each
 * visible grid cell to its DateTime and collects the text of today's cells. The tests check how
 * today is drawn, the selected-date label, how a date correction set in settings is applied on
 * return, and how a recycled cell's colour is reset.
 */
package net.cyvotor.app

import android.app.Activity
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.TextView
import com.roomorama.caldroid.CaldroidFragment
import com.roomorama.caldroid.CaldroidGridAdapter
import hirondelle.date4j.DateTime
import net.cyvotor.app.utils.PreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.chrono.HijrahDate
import java.time.temporal.ChronoField
import java.util.Date
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class CalendarTest {
    /**
     * Without idling, posted work that fills the grids has not run yet.
     */
    private fun launch() = Robolectric.buildActivity(HijriCalendar2Activity::class.java).setup().get()
        .also { shadowOf(Looper.getMainLooper()).idle() }

    /** The texts of today's cell as drawn in each month grid the calendar holds. */
    private fun todayCells(a: HijriCalendar2Activity) = todayCells(
        a.supportFragmentManager.findFragmentById(R.id.calendar1) as CaldroidFragment) { (it as TextView).text }

    private fun todayCells(f: CaldroidFragment, text: (View) -> CharSequence): Set<String> {
        // Today is looked for only in grids of the shown month, so that month must be the current
        // one.
        assertEquals(LocalDate.now().monthValue, f.month)
        val today = DateTime.today(TimeZone.getDefault())
        val out = HashSet<String>()
        fun walk(v: View) {
            // A GridView's children are only its visible cells, so firstVisiblePosition + i gives
            // each child's index in datetimeList. Matching grids are not walked further.
            if (v is GridView && v.adapter is CaldroidGridAdapter) for (i in 0 until v.childCount) {
                if ((v.adapter as CaldroidGridAdapter).datetimeList[v.firstVisiblePosition + i].isSameDayAs(today))
                    // Several month grids can show today, so the set holds one text only when
                    // every grid draws today the same way.
                    out.add(text(v.getChildAt(i)).toString())
            } else if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(f.view!!)
        return out
    }

    @Test fun monthGridAndTodayInBothCalendars() {
        val a = launch()
        // Each cell reads as the Gregorian day, a newline, then the Hijri day.
        assertEquals(setOf("${LocalDate.now().dayOfMonth}\n${hijriDay(0)}"), todayCells(a))
        val h = HijrahDate.now()
        val t = a.findViewById<TextView>(R.id.tvSelectedDate).text.toString()
        // t is the failure message. The label must start with the Hijri day, contain the Hijrah
        // year between spaces and end with the Gregorian date as "dd MMM yyyy".
        assertTrue(t, t.startsWith("${hijriDay(0)} ") && t.contains(" ${h.get(ChronoField.YEAR)} ")
                && t.endsWith(SimpleDateFormat("dd MMM yyyy").format(Date())))
    }

    @Test fun settingsReturnAppliesDateCorrection() {
        val a = launch()
        shadowOf(a).clickMenuItem(R.id.action_settings)
        val r = shadowOf(a).nextStartedActivityForResult
        assertEquals(SettingsActivity::class.java.name, r.intent.component!!.className)
        // The correction is written before the result arrives so that the activity's result
        // handling reads it.
        PreferenceUtil.putString(a.getString(R.string.key_date_correction), "1", a)
        // RESULT_CANCELED shows the correction is applied whatever the result code.
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        // A correction of "1" must move today's Hijri day to what hijriDay gives for 1.
        assertEquals(setOf("${LocalDate.now().dayOfMonth}\n${hijriDay(1)}"), todayCells(a))
        assertTrue(a.findViewById<TextView>(R.id.tvSelectedDate).text.startsWith("${hijriDay(1)} "))
    }

    @Test fun hijriCalendarActivityOpens() {
        val a = Robolectric.buildActivity(HijriCalendarActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val f = a.supportFragmentManager.findFragmentById(R.id.hijri_calendar) as HijriCalendarFragment
        // This fragment's cells draw only the Gregorian day, in tv1.
        assertEquals(setOf("${LocalDate.now().dayOfMonth}"), todayCells(f) { it.findViewById<TextView>(R.id.tv1).text })
        // A recycled grey cell of another month shows a day of this month in black again.
        val grid = f.datePagerAdapters[0]
        // A null convertView makes a fresh cell for a day outside the month.
        val grey = grid.getView(grid.datetimeList.indexOfFirst { it.month != f.month }, null, f.view as ViewGroup)
        // Passing the grey cell as convertView makes the adapter reuse it for a day of the month.
        val day = grid.getView(grid.datetimeList.indexOfFirst { it.month == f.month }, grey, f.view as ViewGroup)
        assertEquals(Color.BLACK, day.findViewById<TextView>(R.id.tv1).currentTextColor)
    }
}
