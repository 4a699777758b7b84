/*
 * Tests the dashboard's menus. The about and notes buttons open a text screen showing the matching
 * string. The boom menu's dialog holds seven entries, and each entry opens its section and closes
 * the dialog. The menu is reopened for every entry, since a tap dismisses it.
 */
package net.cyvotor.app

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MenuTest {
    @Suppress("UNCHECKED_CAST")
    @Test fun aboutAndNotesOpenFromDashboard() {
        val m = dashboard()
        for ((id, text) in listOf(R.id.btnAbout to R.string.about_text, R.id.iv_info to R.string.notes_text)) {
            m.findViewById<View>(id).performClick()
            val i = shadowOf(m).nextStartedActivity
            // Launched with the started intent, so whatever extra picks the text reaches the
            // screen.
            val a = Robolectric.buildActivity(Class.forName(i.component!!.className) as Class<Activity>, i).setup().get()
            assertEquals(m.getString(text), a.findViewById<TextView>(R.id.tvText).text.toString())
        }
    }

    @Test fun boomMenuOpensItsSevenSections() {
        val m = dashboard()
        listOf(PillarsOfIslamActivity::class.java, HijriCalendar2Activity::class.java, QuranNavigationActivity::class.java,
            CompassActivity::class.java, QuraniDuasActivity::class.java, SunnahOfTheDayActivity::class.java,
            DuroodOfTheDay::class.java).forEachIndexed { i, c ->
            m.findViewById<View>(R.id.bmb).performClick()
            val d = ShadowDialog.getLatestDialog()
            // Walks two levels down from the dialog's content view to the entry container, so it
            // depends on the dialog's layout.
            val list = (d.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup
            assertEquals(7, list.childCount)
            list.getChildAt(i).performClick()
            assertEquals(c.name, shadowOf(m).nextStartedActivity.component!!.className)
            assertFalse(d.isShowing)
        }
    }
}
