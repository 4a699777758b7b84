/*
 * Robolectric tests of AlarmReceiver. They check the notification for each request code,
 * rescheduling from stored preferences after boot, moving a time that has passed to the next day,
 * and that an unknown code shows nothing. receive and shown build the broadcast and read back a
 * posted notification's title and text.
 */
package net.cyvotor.app

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import net.cyvotor.app.services.AlarmReceiver
import net.cyvotor.calculationlibrary.Madhab
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class AlarmTest {
    /**
     * JUnit creates a new instance for each test, so this is the default zone as each test starts.
     * restore puts it back after the change at 735.
     */
    private val zone = TimeZone.getDefault()
    private val nm get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @After
    fun restore() = TimeZone.setDefault(zone)

    /**
     * A null code leaves the extra out, to cover an intent with no RequestCode.
     */
    private fun receive(code: Int?) = AlarmReceiver().onReceive(app,
        Intent(app, AlarmReceiver::class.java).apply { if (code != null) putExtra("RequestCode", code) })

    /**
     * !! fails the test when no notification has that id.
     */
    private fun shown(id: Int) = shadowOf(nm).getNotification(id)!!.extras.let {
        listOf(it.getCharSequence(Notification.EXTRA_TITLE).toString(), it.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    @Test
    fun receiverShowsPrayerSunnahAndDuroodOfTheDay() {
        // Robolectric's media player shadow rejects a data source it has no info for, so the adhan
        // resource is registered first.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("android.resource://net.cyvotor.app/" + R.raw.adhan)),
            ShadowMediaPlayer.MediaInfo())
        receive(103)
        // Request code 103 posts under id 100, while 99 and 106 post under their own codes.
        assertEquals(listOf("Prayer Time", "Time for Asr Prayer"), shown(100))
        receive(99)
        assertEquals(listOf(app.getString(R.string.title_activity_sunnah), ofTheDay("sunnah", 0, 1)), shown(99))
        receive(106)
        assertEquals(listOf(app.getString(R.string.title_activity_durood), ofTheDay("dailydurood", 0, 1)), shown(106))
    }

    @Test
    fun bootSchedulesStoredReminders() {
        // The stored madhab "2" is expected to give the Shafi Asr time.
        prefs.edit().putBoolean(key(R.string.key_asr_alarm), true).putString(key(R.string.key_madhab), "2")
            .putFloat(key(R.string.key_latitude), 24.86f).putFloat(key(R.string.key_longitude), 67.01f).commit()
        AlarmReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertEquals(hm(times(24.86f, 67.01f, madhab = Madhab.SHAFI).asr), alarmAt(103))
        // Only the Asr reminder is enabled, so code 101 gets no alarm, yet 99 and 106 are expected
        // even though no preference turns them on.
        assertNull(alarmAt(101))
        assertEquals(listOf(10, 10), alarmAt(99))
        assertEquals(listOf(11, 10), alarmAt(106))
    }

    @Test
    fun setReminderMovesAPastTimeToTomorrow() {
        // A zone where it is now about noon: 00:00 has passed, 23:59 has not.
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        // For example, at 07:40 UTC, 12 - 7 - 0.667 = 4.33, which rounds to GMT+4, so local time
        // is about 11:40. Local time always ends up within half an hour of noon.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.ROOT, "GMT%+d", Math.round(12 - utc[Calendar.HOUR_OF_DAY] - utc[Calendar.MINUTE] / 60.0))))
        AlarmReceiver.setReminder(app, AlarmReceiver::class.java, 101, 0, 0)
        AlarmReceiver.setReminder(app, AlarmReceiver::class.java, 102, 23, 59)
        val am = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as android.app.AlarmManager)
        fun day(code: Int) = Calendar.getInstance().apply {
            // first throws if no alarm was scheduled with that PendingIntent request code.
            timeInMillis = am.scheduledAlarms.first { shadowOf(it.operation).requestCode == code }.triggerAtTime
        }[Calendar.DAY_OF_YEAR]
        val today = Calendar.getInstance()[Calendar.DAY_OF_YEAR]
        assertEquals(today, day(102))
        assertTrue(day(101) != today)
        // Tomorrow is computed through Calendar, so on the last day of the year it wraps to day 1
        // just as the alarm does.
        assertEquals(Calendar.getInstance().apply { add(Calendar.DATE, 1) }[Calendar.DAY_OF_YEAR], day(101))
    }

    @Test
    fun requestCodeMatchingNoReminderShowsNothing() {
        // 100 is the prayer notification's id, not a reminder's request code.
        receive(100)
        receive(null)
        assertTrue(shadowOf(nm).allNotifications.isEmpty())
    }
}
