/*
 * Robolectric tests of the compass screen. Shadow accelerometer and magnetometer sensors are
 * registered before launch, and send pushes readings to the activity's listeners. A fix is fed in
 * through the shadow LocationManager. Each arrow's angle is read back from the RotateAnimation set
 * on its view. ConcurrencyUtil's counter is raised before readings arrive and zeroed afterwards,
 * and the arrows update only after that release.
 */
package net.cyvotor.app

import android.Manifest
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.animation.RotateAnimation
import android.widget.TextView
import net.cyvotor.app.compass.logic.QiblaCompassManager
import net.cyvotor.app.utils.ConcurrencyUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/** The qibla compass turns its north and qibla arrows from the sensors and a location fix. */
@RunWith(RobolectricTestRunner::class)
class CompassTest {

    private val acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
    private val mag = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD)
    private val sensors = shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager::class.java))
    private val london = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = 51.5074; longitude = -0.1278; time = System.currentTimeMillis()
        elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    }

    private fun launch() = start().get()

    /**
     * Permission and both sensors are in place before setup() runs the activity's launch
     * callbacks.
     */
    private fun start(): ActivityController<CompassActivity> {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        sensors.addSensor(acc)
        sensors.addSensor(mag)
        return Robolectric.buildActivity(CompassActivity::class.java).setup()
    }

    private fun send(s: Sensor, vararg v: Float) =
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(s, v).setTimestamp(SystemClock.elapsedRealtimeNanos()).build())

    /**
     * RotateAnimation has no getter for its end angle, so its private mToDegrees field is read by
     * reflection. This throws if the view carries no RotateAnimation.
     */
    private fun toDegrees(a: CompassActivity, id: Int): Float {
        val anim = a.findViewById<View>(id).animation as RotateAnimation
        return RotateAnimation::class.java.getDeclaredField("mToDegrees").apply { isAccessible = true }.getFloat(anim)
    }

    @Test
    fun arrowsTurnForReadingsAndLocation() {
        val a = launch()
        ConcurrencyUtil.incrementAnimation() // holds the arrows' timer until every reading is in
        shadowOf(a.getSystemService(LocationManager::class.java)).simulateLocation(london)
        // Lying flat, top edge to the east: the compass image turns -90 degrees.
        send(acc, 0f, 0f, 9.81f)
        // Gravity on +z means the device lies face up. The horizontal field points along -x, so
        // north lies off the left edge and the top edge (+y) faces east, giving heading 90. The
        // -40 vertical part does not affect heading.
        send(mag, -30f, 0f, -40f)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("51.507400, -0.127800", a.findViewById<TextView>(R.id.tvLocation).text.toString())
        listOf(R.id.compassImage, R.id.arrowImage).forEach { assertEquals(View.VISIBLE, a.findViewById<View>(it).visibility) }
        // Zeroing the counter lets the timer run. The loop then polls up to 250 × 20 ms, 5 s, for
        // the qibla arrow to get its animation.
        ConcurrencyUtil.setToZero()
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (a.findViewById<View>(R.id.arrowImage).animation != null) break
            Thread.sleep(20)
        }
        // 28.99 is the qibla bearing 118.99 less the 90 degree heading.
        assertEquals(-90f, toDegrees(a, R.id.compassImage), 0.5f)
        // Qibla from London is 118.99 degrees from north, drawn relative to the turned compass.
        assertEquals(28.99f, toDegrees(a, R.id.arrowImage), 0.5f)
    }

    @Test
    fun faceDownHidesCompassAndUnchangedAnglesFetchNothing() {
        val a = launch()
        // A second manager on the same activity, fed a location directly. The first fetch reports
        // a qibla delta. The next fetch, with nothing new, maps both keys to null, so each change
        // is reported once.
        val m = QiblaCompassManager(a)
        m.onLocationChanged(london)
        assertNotNull(m.fetchDeltaAngles()["qibla"])
        assertEquals(hashMapOf("north" to null, "qibla" to null), m.fetchDeltaAngles())

        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.qiblaLayout).visibility)
        // A face-down reading alone hides the three views, and a face-up one shows them again; no
        // magnetic reading is needed.
        send(acc, 0f, 0f, -9.81f)
        listOf(R.id.compassImage, R.id.qiblaLayout, R.id.tvLocation).forEach {
            assertEquals(View.INVISIBLE, a.findViewById<View>(it).visibility)
        }
        send(acc, 0f, 0f, 9.81f)
        listOf(R.id.compassImage, R.id.qiblaLayout, R.id.tvLocation).forEach {
            assertEquals(View.VISIBLE, a.findViewById<View>(it).visibility)
        }
    }

    @Test
    fun pausedCompassStopsPolling() {
        val c = start()
        val a = c.get()
        ConcurrencyUtil.incrementAnimation()
        shadowOf(a.getSystemService(LocationManager::class.java)).simulateLocation(london)
        // The pause comes before the signal. The 200 ms sleep gives any timer a chance to fire,
        // and a null animation shows that nothing was redrawn while paused.
        c.pause()
        a.signalForAngleChange()
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(a.findViewById<View>(R.id.arrowImage).animation)
    }

    @Test
    fun arrowsTurnTheShortWayAcrossNorth() {
        val a = launch()
        // Each target is reached by the shorter turn from the previous angle taken modulo 360. 350
        // then 10 ends at 370, a turn of +20 rather than -340. 350 again ends at -10, 20 back from
        // 370's equivalent of 10.
        a.syncQiblaAndNorthArrow(350.0, 0.0, true, false)
        a.syncQiblaAndNorthArrow(10.0, 0.0, true, false)
        assertEquals(370f, toDegrees(a, R.id.compassImage), 0.01f)
        assertEquals(111L, a.findViewById<View>(R.id.compassImage).animation.duration)
        a.syncQiblaAndNorthArrow(350.0, 0.0, true, false)
        assertEquals(-10f, toDegrees(a, R.id.compassImage), 0.01f)
    }
}
