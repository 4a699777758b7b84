package net.cyvotor.app.compass.logic

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationListener
import android.os.Bundle
import kotlin.concurrent.write
import net.cyvotor.app.CompassActivity
import net.cyvotor.app.utils.ConcurrencyUtil
import net.cyvotor.calculationlibrary.Coordinates
import net.cyvotor.calculationlibrary.Qibla

/**
 * Works out, in degrees, the north angle the compass image turns to (from the accelerometer and
 * magnetometer) and the qibla bearing from north (from a location). The activity's timer fetches
 * each angle once after it changes.
 */
class QiblaCompassManager(private val activity: CompassActivity) : LocationListener, SensorEventListener {

    private val gravity = FloatArray(3)
    private val geomagnetic = FloatArray(3)
    private var northAngle: Double? = null
    private var qiblaAngle: Double? = null
    private var fetchedNorth: Double? = null
    private var fetchedQibla: Double? = null

    override fun onSensorChanged(event: SensorEvent) {
        when (event.sensor.type) {
            Sensor.TYPE_ACCELEROMETER -> {
                System.arraycopy(event.values, 0, gravity, 0, 3)
                // z is about -g when the screen faces the ground, and about g when it faces up.
                if (gravity[2] < -SensorManager.GRAVITY_EARTH / 2) activity.onScreenDown()
                else if (gravity[2] > SensorManager.GRAVITY_EARTH / 2) activity.onScreenUp()
            }
            Sensor.TYPE_MAGNETIC_FIELD -> System.arraycopy(event.values, 0, geomagnetic, 0, 3)
        }
        val r = FloatArray(9)
        // False until both sensors have reported.
        if (!SensorManager.getRotationMatrix(r, null, gravity, geomagnetic)) return
        val orientation = FloatArray(3)
        SensorManager.getOrientation(r, orientation)
        // The image turns against the device's azimuth, so its north points north.
        val angle = -Math.toDegrees(orientation[0].toDouble())
        ConcurrencyUtil.directionChangedLock.write { northAngle = angle }
        activity.signalForAngleChange()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    override fun onLocationChanged(location: Location) {
        val qibla = Qibla(Coordinates(location.latitude, location.longitude)).direction
        ConcurrencyUtil.directionChangedLock.write { qiblaAngle = qibla }
        activity.setLocationText(String.format("%.6f, %.6f", location.latitude, location.longitude))
        activity.onNewLocationFromGPS(location)
        activity.signalForAngleChange()
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

    override fun onProviderEnabled(provider: String?) {}

    override fun onProviderDisabled(provider: String?) {}

    /** "north" and "qibla": the new angle, or null where nothing changed since the last fetch. */
    fun fetchDeltaAngles(): HashMap<String, Double?> = ConcurrencyUtil.directionChangedLock.write {
        val angles = hashMapOf("north" to northAngle.takeIf { it != fetchedNorth },
                "qibla" to qiblaAngle.takeIf { it != fetchedQibla })
        fetchedNorth = northAngle
        fetchedQibla = qiblaAngle
        angles
    }
}
