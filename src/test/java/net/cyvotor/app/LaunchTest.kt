/*
 * Tests the start-up path. The splash screen chooses between onboarding and the dashboard from the
 * "FIRST" shared setting. The onboarding pager moves page by page, and finishing or skipping it
 * writes different preferences. The application's start-up records a sync year and applies the
 * stored language. Pages are looked up by the tag FragmentPagerAdapter gives them.
 */
package net.cyvotor.app

import android.Manifest
import android.app.Activity
import android.support.v7.widget.SwitchCompat
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.RadioButton
import net.cyvotor.app.settings.Prefs
import net.cyvotor.app.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    /**
     * startedBy waits up to 5 s for the splash screen to start something. The `!!` fails if it
     * started nothing.
     */
    private fun splashTarget() =
        startedBy(Robolectric.buildActivity(SplashScreen::class.java).setup().get())!!.component!!.className

    private fun onBoard() = Robolectric.buildActivity(OnBoardActivity::class.java).setup().get()
    private fun OnBoardActivity.current() = findViewById<ViewPager>(R.id.container).currentItem
    private fun OnBoardActivity.page(i: Int): View =
        supportFragmentManager.findFragmentByTag("android:switcher:${R.id.container}:$i")!!.view!!
    /**
     * Reads "true" when unset, as on a fresh install.
     */
    private fun first() = Utils.readSharedSetting(app, "FIRST", "true")

    @Test
    fun splashOpensOnboardingUntilFirstIsFalse() {
        assertEquals(OnBoardActivity::class.java.name, splashTarget())
        Utils.saveSharedSetting(app, "FIRST", "false")
        assertEquals(MainActivity::class.java.name, splashTarget())
    }

    @Test
    fun onboardingDoneStoresFirstMadhabAndAlarms() {
        val a = onBoard()
        a.page(0).findViewById<Button>(R.id.btnStart).performClick()
        assertEquals(1, a.current())
        // Manual location asks CitySelectionActivity for a result. Only RESULT_OK handed back
        // moves the pager to page 2, and by then the madhab holds "1".
        a.page(1).findViewById<Button>(R.id.btnManualLocation).performClick()
        val req = shadowOf(a).peekNextStartedActivityForResult()
        assertEquals(CitySelectionActivity::class.java.name, req.intent.component!!.className)
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, null)
        assertEquals(2, a.current())
        assertEquals("1", prefs.getString(key(R.string.key_madhab), null))
        a.page(2).findViewById<RadioButton>(R.id.rbShafii).performClick()
        a.findViewById<ImageButton>(R.id.intro_btn_next).performClick()
        val fajr = a.page(3).findViewById<SwitchCompat>(R.id.switchFajr)
        // The starting state is captured, so the check holds whatever the switch's default.
        val was = fajr.isChecked
        fajr.performClick()
        a.findViewById<ImageButton>(R.id.intro_btn_next).performClick()
        a.page(4).findViewById<Button>(R.id.btnDone).performClick()
        assertEquals("false", first())
        assertEquals("2", prefs.getString(key(R.string.key_madhab), null))
        // Defaulting to `was` makes a missing key fail.
        assertEquals(!was, prefs.getBoolean(key(R.string.key_fajr_alarm), was))
        assertEquals(MainActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun allowLocationMovesOnAndSkipLeavesFirstUnset() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val a = onBoard()
        a.page(1).findViewById<Button>(R.id.btnAllowLocation).performClick()
        assertTrue(prefs.getBoolean(key(R.string.key_location_setting), false))
        assertEquals(2, a.current())
        // Skipping still opens the dashboard but leaves FIRST at "true", so the splash screen
        // would show onboarding again.
        a.findViewById<Button>(R.id.intro_btn_skip).performClick()
        assertEquals("true", first())
        assertEquals(MainActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun appStartRecordsSyncYearAndAppliesLanguage() {
        // Already the current year when the test starts, because Robolectric runs the
        // application's onCreate before each test.
        assertEquals(LocalDate.now().year, Prefs.getLastCalSync())
        prefs.edit().putString("language", "ur").commit()
        val saved = Locale.getDefault()
        try {
            (app as App).onCreate()
            assertEquals("ur", app.resources.configuration.locales[0].language)
            assertEquals("ur", Locale.getDefault().language)
        } finally {
            // The default Locale is JVM-wide, so it is put back even if an assertion fails, to
            // keep later tests in their own language.
            Locale.setDefault(saved)
        }
    }
}
