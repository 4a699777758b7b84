/*
 * Tests prayer-time rules for one fixed place and day. Each case builds PrayerTimes through
 * times(). The Hanafi result held in t serves every test except the Shafi'i comparison, which
 * builds its own.
 */
package net.cyvotor.app

import net.cyvotor.calculationlibrary.CalculationMethod
import net.cyvotor.calculationlibrary.Coordinates
import net.cyvotor.calculationlibrary.Madhab
import net.cyvotor.calculationlibrary.Prayer
import net.cyvotor.calculationlibrary.PrayerTimes
import net.cyvotor.calculationlibrary.data.DateComponents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Date

/** The prayer library alone: Karachi on 20 March 2024. */
class PrayerRulesTest {
    /**
     * Sets the madhab on the Karachi method's parameters before they reach the constructor, so Asr
     * follows it. The also block hands those same parameters on.
     */
    private fun times(madhab: Madhab) = PrayerTimes(Coordinates(24.86, 67.01), DateComponents(2024, 3, 20),
        CalculationMethod.KARACHI.parameters.also { it.madhab = madhab })

    private val t = times(Madhab.HANAFI)
    /**
     * Moves a time by whole minutes. The Long literal keeps the product from overflowing Int for
     * large offsets.
     */
    private fun at(d: Date, minutes: Int) = Date(d.time + minutes * 60_000L)

    @Test
    fun nextPrayerBeforeFajrBetweenPrayersAndAfterIsha() {
        assertEquals(Prayer.Fajr, t.nextPrayer(at(t.fajr, -1)))
        // One minute past Fajr the next event is Sunrise, so nextPrayer counts Sunrise among the
        // prayers.
        assertEquals(Prayer.Sunrise, t.nextPrayer(at(t.fajr, 1)))
        assertEquals(Prayer.Asr, t.nextPrayer(at(t.dhuhr, 1)))
        assertEquals(t.asr, t.timeForPrayer(Prayer.Asr))
        assertEquals(Prayer.Fajr, t.nextPrayer(at(t.isha, 1)))
    }

    @Test
    fun leftTimeCountsDownAndStopsAtZero() {
        // 3_723_000 ms is 1 h, 2 min and 3 s, shown without zero padding. A time already past
        // gives all zeros rather than a negative count.
        assertEquals("1h:2m:3s", t.getLeftTime(Date(System.currentTimeMillis() + 3_723_000)))
        assertEquals("0h:0m:0s", t.getLeftTime(Date(System.currentTimeMillis() - 5_000)))
    }

    @Test
    fun hanafiAsrIsLaterThanShafii() {
        val shafi = times(Madhab.SHAFI)
        // Dhuhr must not depend on the madhab. Comparing whole minutes since the epoch leaves
        // seconds out.
        assertEquals(t.dhuhr.time / 60_000, shafi.dhuhr.time / 60_000)
        // Karachi (UTC+5) at the equinox: Shafi'i Asr about 16:05, Hanafi about 17:00.
        val minutes = (t.asr.time - shafi.asr.time) / 60_000
        assertTrue("$minutes", minutes in 30..70)
        // Shifts epoch minutes to UTC+5 and takes the hour of the day. Modulo 1440 gives the
        // minutes into the day, and dividing by 60 gives the hour, which must be 16.
        assertEquals(16L, (shafi.asr.time / 60_000 + 5 * 60) % 1440 / 60)
    }
}
