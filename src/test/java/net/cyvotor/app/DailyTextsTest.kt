/*
 * Tests the dua list and its pager, plus the sunnah and durood "of the day" screens and their
 * lists. open taps a list row and launches whatever activity the tap started, with that intent.
 * page reads a view from the fragment the pager currently shows. Expected day texts come from
 * ofTheDay, which reads the typed array for today's Hijri day moved by the date correction. A
 * correction stored in preferences must shift both day screens alike.
 */
package net.cyvotor.app

import android.app.Activity
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.widget.ListView
import android.widget.TextView
import net.cyvotor.app.utils.PreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Quranic duas, sunnah and durood of the day (by Hijri day of month), their lists and pages. */
@RunWith(RobolectricTestRunner::class)
class DailyTextsTest {

    /** Taps row p of the list and launches the activity it starts. */
    private fun <T : Activity> open(list: Activity, p: Int): T {
        val lv = list.findViewById<ListView>(R.id.lvItem)
        lv.performItemClick(lv.adapter.getView(p, null, lv), p, p.toLong())
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(shadowOf(list).peekNextStartedActivity().component!!.className) as Class<T>
        return Robolectric.buildActivity(type, shadowOf(list).nextStartedActivity).setup().get()
    }

    /** The text of view id on the pager's current page. */
    private fun page(a: FragmentActivity, id: Int): String {
        // Idling first lets the pager attach its fragments before the lookup.
        shadowOf(Looper.getMainLooper()).idle()
        val pager = a.findViewById<ViewPager>(R.id.container)
        // FragmentPagerAdapter tags its fragments "android:switcher:<container id>:<position>".
        // The `!!` fails if that page was never created.
        val f = a.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.container}:${pager.currentItem}")!!
        return f.view!!.findViewById<TextView>(id).text.toString()
    }

    @Test
    fun duaListOpensPagerWithNumberedTitle() {
        val list = Robolectric.buildActivity(QuraniDuasActivity::class.java).setup().get()
        val view = open<DuaViewActivity>(list, 1)
        // Row position 1 gives "#2", so the title is the 1-based position over a total of 5.
        // Moving the pager to item 3 must change it to "#4".
        assertEquals("Dua #2 / 5", view.supportActionBar!!.title)
        assertEquals("Rabbi zidni ilma", page(view, R.id.tvDuaRoman))
        view.findViewById<ViewPager>(R.id.container).currentItem = 3
        assertEquals("Dua #4 / 5", view.supportActionBar!!.title)
    }

    @Test
    fun sunnahOfTheDayFollowsHijriDayAndListOpensItsPage() {
        val a = Robolectric.buildActivity(SunnahOfTheDayActivity::class.java).setup().get()
        assertEquals(ofTheDay("sunnah", 0, 1), a.findViewById<TextView>(R.id.tvSunnahTitle).text.toString())
        val list = Robolectric.buildActivity(DailySunnahListActivity::class.java).setup().get()
        assertEquals("Greet with Salam", page(open<AppCompatActivity>(list, 2), R.id.tvSunnahTitle))
    }

    @Test
    fun duroodOfTheDayFollowsHijriDayAndListOpensItsPage() {
        val a = Robolectric.buildActivity(DuroodOfTheDay::class.java).setup().get()
        // The durood title and its translation are items 1 and 4 of the same day's array.
        assertEquals(listOf(ofTheDay("dailydurood", 0, 1), ofTheDay("dailydurood", 0, 4)),
            listOf(R.id.tvDuroodTitle, R.id.tvDuoodTarjuma).map { a.findViewById<TextView>(it).text.toString() })
        val list = Robolectric.buildActivity(DailyDuroodListActivity::class.java).setup().get()
        // Row 4 opens the page titled for day 5, one past the row position.
        assertEquals("Durood of Day 5", page(open<AppCompatActivity>(list, 4), R.id.tvDuroodTitle))
    }

    @Test
    fun dateCorrectionMovesSunnahAndDuroodOfTheDayByOne() {
        val ctx = RuntimeEnvironment.getApplication()
        // The correction is stored as the string "1". Both screens then use the array for the
        // Hijri day of tomorrow's date.
        PreferenceUtil.putString(ctx.getString(R.string.key_date_correction), "1", ctx)
        val s = Robolectric.buildActivity(SunnahOfTheDayActivity::class.java).setup().get()
        assertEquals(ofTheDay("sunnah", 1, 1), s.findViewById<TextView>(R.id.tvSunnahTitle).text.toString())
        val d = Robolectric.buildActivity(DuroodOfTheDay::class.java).setup().get()
        assertEquals(ofTheDay("dailydurood", 1, 1), d.findViewById<TextView>(R.id.tvDuroodTitle).text.toString())
    }
}
