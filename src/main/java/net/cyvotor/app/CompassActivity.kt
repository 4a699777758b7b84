/*
 * Shows a compass dial and a qibla arrow that turn with the device. The dial and arrow are driven
 * by QiblaCompassManager, which this activity registers for location updates and for accelerometer
 * and magnetometer events. Once signalForAngleChange sets a flag, a Timer task polling every 10 ms
 * fetches north and qibla deltas and counts one ConcurrencyUtil animation per delta. It posts the
 * deltas to a Handler, which rotates the images with RotateAnimation. Animation start cancels the
 * timer, and animation end decrements the count and restarts it, so deltas are fetched only
 * between animations. The views stay hidden while the device faces down or no location is known,
 * and GeoCoderTask replaces the coordinate text with a place name.
 */
package net.cyvotor.app

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Address
import android.location.Criteria
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.preference.PreferenceManager
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import net.cyvotor.app.compass.logic.QiblaCompassManager
import net.cyvotor.app.utils.ConcurrencyUtil
import net.cyvotor.app.utils.ConstantUtilInterface
import net.cyvotor.app.utils.PermissionUtil
import net.cyvotor.app.utils.PreferenceUtil

class CompassActivity : AppCompatActivity(), Animation.AnimationListener, SharedPreferences.OnSharedPreferenceChangeListener,
        ConstantUtilInterface {

    /**
     * Set by signalForAngleChange and cleared by the handler after a batch of deltas is applied;
     * the timer task fetches deltas only while it is true.
     */
    private var angleSignaled = false
    private var animation: RotateAnimation? = null

    var currentLocation: Location? = null
    /**
     * End angles in degrees of the compass and arrow images, as returned by rotateImageView, used
     * as the start angle of each next turn.
     */
    private var lastNorthAngle = 0.0
    private var lastQiblaAngle = 0.0
    /**
     * Qibla bearing relative to north, kept so the arrow can be turned again when only the north
     * angle changes.
     */
    private var lastQiblaAngleFromN = 0.0
    /**
     * Shown in onCreate until a qibla angle is first applied in syncQiblaAndNorthArrow; its Cancel
     * button finishes the activity.
     */
    private var progressDialog: AlertDialog? = null

    var isGPSRegistered = false
    var isRegistered = false

    private var preferences: SharedPreferences? = null

    /**
     * Receives the location and sensor callbacks registered below and supplies angle deltas
     * through fetchDeltaAngles.
     */
    private val qiblaManager = QiblaCompassManager(this)


    private var locationText = ""
    /**
     * The stored text is put into tvLocation the next time requestForValidationOfQibla makes the
     * views visible.
     */
    fun setLocationText(textToShow: String) {
        locationText = textToShow
    }

    private var timer: Timer? = null

    /**
     * The no-argument Handler binds to the looper of the thread constructing the activity, so
     * messages posted from the Timer thread are handled where views may be changed.
     */
    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler() {
        override fun handleMessage(message: Message) {
            if (message.what == 1) {
                val dataReceived = message.data
                val isQiblaSignalled = dataReceived.getBoolean("qibla")
                val isCompassSignalled = dataReceived.getBoolean("compass")
                // A false flag means the timer put no delta in the bundle, so 0.0 is passed;
                // syncQiblaAndNorthArrow treats a north-only change with qibla 0.0 as keeping the
                // stored qibla offset.
                val qiblaChangedDelta = (if (isQiblaSignalled) dataReceived["qiblaDelta"] else 0.0) as Double
                val northChangedDelta = (if (isCompassSignalled) dataReceived["compassDelta"] else 0.0) as Double

                syncQiblaAndNorthArrow(northChangedDelta, qiblaChangedDelta, isCompassSignalled, isQiblaSignalled)

                // Cleared only after the rotations are started, so the timer fetches again only
                // after a new signal.
                angleSignaled = false

            }
        }
    }


    /**
     * The getter builds a new TimerTask on every read, because a TimerTask cannot be scheduled a
     * second time on a new Timer.
     */
    private val timerTask: TimerTask
        get() = object : TimerTask() {
            override fun run() {
                // Ticks do nothing while any counted animation is still running.
                if (angleSignaled && !ConcurrencyUtil.isAnyAnimationOnRun()) {


                    val hashMap = qiblaManager.fetchDeltaAngles()
                    val northChangedDelta = hashMap["north"]
                    val qiblaChangedDelta = hashMap["qibla"]

                    val message = mHandler.obtainMessage()
                    message.what = 1
                    val data = Bundle()

                    if (northChangedDelta == null) {
                        data.putBoolean("compass", false)
                    } else {
                        // Each non-null delta counts as one animation, matched by one decrement in
                        // onAnimationEnd.
                        ConcurrencyUtil.incrementAnimation()
                        data.putBoolean("compass", true)
                        data.putDouble("compassDelta", northChangedDelta)
                    }
                    if (qiblaChangedDelta == null) {
                        data.putBoolean("qibla", false)
                    } else {
                        ConcurrencyUtil.incrementAnimation()
                        data.putBoolean("qibla", true)
                        data.putDouble("qiblaDelta", qiblaChangedDelta)
                    }

                    message.data = data
                    mHandler.sendMessage(message)
                } else if (ConcurrencyUtil.getNumAnimationsOnRun() < 0) {
                    Log.d("namaz", " Number of animations are negetive numOfAnimation: " + ConcurrencyUtil.getNumAnimationsOnRun())
                }
            }
        }

    /**
     * Starts polling at once and then every 10 ms; an existing Timer is cancelled and replaced,
     * since a cancelled Timer accepts no new tasks.
     */
    private fun schedule() {
        if (timer == null) {
            timer = Timer()
            timer!!.schedule(timerTask, 0, 10)
        } else {
            timer!!.cancel()
            timer = Timer()
            timer!!.schedule(timerTask, 0, 10)
        }
    }

    /**
     * Does nothing when no timer exists; otherwise stops it and clears the field so schedule
     * creates a fresh one.
     */
    private fun cancelSchedule() {
        if (timer == null) {
            return
        }
        timer!!.cancel()
        timer = null
    }


    private var faceUp = true
    private var gpsLocationFound = true

    /**
     * Hides the location text, all dial images and the qibla layout.
     */
    private fun onInvalidateQibla(message: String) {
        val mTvLocation = findViewById<TextView>(R.id.tvLocation)
        mTvLocation.text = ""
        mTvLocation.visibility = View.INVISIBLE

        var image = findViewById<ImageView>(R.id.compassImage)
        image.visibility = View.INVISIBLE

        image = findViewById<ImageView>(R.id.circleImage)
        image.visibility = View.INVISIBLE

        image = findViewById<ImageView>(R.id.frameImage)
        image.visibility = View.INVISIBLE

        val qiblaLayout = findViewById<FrameLayout>(R.id.qiblaLayout)
        qiblaLayout.visibility = View.INVISIBLE
    }

    /**
     * The arrow is hidden first and shown again only on the visible path. A face-down device takes
     * priority over a missing location, and the views appear only when the device is face up and
     * either a GPS fix was flagged or currentLocation is set.
     */
    private fun requestForValidationOfQibla() {
        val tvLocation = findViewById<TextView>(R.id.tvLocation)
        val compassImage = findViewById<ImageView>(R.id.compassImage)
        val circleImage = findViewById<ImageView>(R.id.circleImage)
        val frameImage = findViewById<ImageView>(R.id.frameImage)
        val qiblaLayout = findViewById<FrameLayout>(R.id.qiblaLayout)
        val arrowImage = findViewById<ImageView>(R.id.arrowImage)
        arrowImage.visibility=View.INVISIBLE

        if (faceUp && (gpsLocationFound || currentLocation != null)) {
            tvLocation.visibility = View.VISIBLE
            tvLocation.text=locationText
            findViewById<LinearLayout>(R.id.textLayout).visibility=View.VISIBLE
            qiblaLayout.visibility = View.VISIBLE
            circleImage.visibility = View.VISIBLE
            compassImage.visibility = View.VISIBLE
            frameImage.visibility = View.VISIBLE
            arrowImage.visibility = View.VISIBLE
        } else if (!faceUp) {
            onScreenDown()
        } else if (!gpsLocationFound && currentLocation == null) {
            onGPSOn()
        }
    }

    /**
     * Clears gpsLocationFound so the views stay hidden until onNewLocationFromGPS sets it again.
     */
    private fun onGPSOn() {

        gpsLocationFound = false
        val gpsSignalText = getString(R.string.no_location_yet)
        onInvalidateQibla(gpsSignalText)
    }

    fun onScreenDown() {
        faceUp = false
        val suffix = getString(R.string.screen_down_text)
        onInvalidateQibla(suffix)
    }

    /**
     * The device faces up again after onScreenDown, so the qibla views are shown once more.
     */
    fun onScreenUp() {
        // Returns early when already face up, so repeated calls do not redo the view update.
        if (faceUp) return
        faceUp = true
        requestForValidationOfQibla()
    }

    /**
     * GeoCoderTask takes its coordinates from stored preferences, not from the location passed
     * here.
     */
    fun onNewLocationFromGPS(location: Location) {
        gpsLocationFound = true
        currentLocation = location


        GeoCoderTask().execute()
        requestForValidationOfQibla()
    }

    private fun getLocationForPrint(latitude: Double, longitude: Double): String {
        val latitudeParts = Math.floor(latitude).toInt()
        val longitudeParts = Math.floor(longitude).toInt()

        var latitudeSign  = getString(R.string.latitude_south)
        var longitudeSign = getString(R.string.longitude_west)

        // Only positive whole degrees choose north or east, so zero or negative values keep south
        // or west. For -33.5, floor gives -34, and the fraction 0.5 gives 30 minutes.
        if (latitudeParts > 0)
            latitudeSign  = getString(R.string.latitude_north)
        if (longitudeParts > 0)
            longitudeSign  = getString(R.string.longitude_east)

        // Fractional degrees converted to minutes
        val deltaLat = Math.floor((latitude - latitudeParts) * 100 * 3.0 / 5).toInt()

        // Multiplying by 100 * 3 / 5 equals multiplying by 60. For longitude 72.83358, floor gives
        // 72, and 0.83358 * 60 = 50.01, which floors to 50 minutes.
        val deltaLong = Math.floor((longitude - longitudeParts) * 100 * 3.0 / 5).toInt()


        // The geo_location_info format must take degrees, minutes and sign for latitude, then the
        // same three for longitude.
        return String.format(getString(R.string.geo_location_info), latitudeParts, deltaLat, latitudeSign, longitudeParts, deltaLong, longitudeSign)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_compass)

        // Registers location and sensor listeners and starts the polling timer before the layout's
        // views are first changed.
        registerListeners()
        // Shows the stored coordinates at once and, after a background lookup, a place name.
        GeoCoderTask().execute()

        preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        // The listener reacts to the GPS and state-location preference keys.
        preferences!!.registerOnSharedPreferenceChangeListener(this)

        progressDialog = AlertDialog.Builder(this, R.style.CustomDialogTheme).setTitle("Please Wait....").setMessage("Please wait searching for direction ").setCancelable(false).setNegativeButton("Cancel", DialogInterface.OnClickListener { dialog, which ->
            dialog.cancel()
            finish()
        }).create()

        // Stays up until syncQiblaAndNorthArrow applies a qibla angle.
        progressDialog?.show()
        // registerForGPS also runs inside registerListeners above, so location updates are
        // requested from here a second time.
        registerForGPS()


        findViewById<ImageView>(R.id.btnBack).setOnClickListener(View.OnClickListener {
            onBackPressed()
        })
    }


    /**
     * Undoes registerListeners and stops the polling timer; called from onPause.
     */
    private fun unregisterListeners() {
        val locationManager = this.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        locationManager.removeUpdates(qiblaManager)
        locationManager.removeUpdates(qiblaManager)
        val sensorManager = this.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val mAccelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        val mMagnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        sensorManager.unregisterListener(qiblaManager, mAccelerometer)
        sensorManager.unregisterListener(qiblaManager, mMagnetometer)
        cancelSchedule()

    }


    /**
     * Does nothing when PermissionUtil.checkLocationPermission returns false.
     */
    private fun registerForGPS() {
        //register gps
        val criteria = Criteria()
        // The criteria only pick bestProvider, and the true argument limits the choice to enabled
        // providers.
        criteria.accuracy = Criteria.ACCURACY_MEDIUM
        criteria.powerRequirement = Criteria.POWER_LOW
        criteria.isAltitudeRequired = false
        criteria.isBearingRequired = false
        criteria.isSpeedRequired = false
        criteria.isCostAllowed = true

        val locationManager = this.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        var bestProvider = locationManager.getBestProvider(criteria, true)


        if (PermissionUtil.checkLocationPermission(this)) {
            if (bestProvider != null)
                // Each request asks for updates no more often than every 60 s or every 2000 m of
                // movement, sent to qiblaManager.
                locationManager.requestLocationUpdates(bestProvider, 60000, 2000f, qiblaManager)
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60 * 1000, 2000f, qiblaManager)
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60 * 1000, 2000f, qiblaManager)
            // This local shadows the currentLocation property. A GPS last fix is preferred, with
            // network as fallback, and is passed to the manager so a direction can appear before
            // any new update.
            var currentLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            if (currentLocation == null) {
                currentLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            }
            if (currentLocation != null) {
                qiblaManager.onLocationChanged(currentLocation)
            }
        }
    }

    private fun unregisterForGPS() {
        val locationManager = this.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        locationManager.removeUpdates(qiblaManager)
    }

    /**
     * Called from onCreate and from every onResume, and undone by unregisterListeners in onPause.
     */
    private fun registerListeners() {
        registerForGPS()

        val sensorManager = this.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val mAccelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        val mMagnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        // The dialog's Ok button finishes the activity, but the registration below still runs
        // while the dialog is shown.
        if (mMagnetometer == null) {
            // alert dialog goes here
            val alertDialog = AlertDialog.Builder(this, R.style.CustomDialogTheme)
            alertDialog.setTitle("Magnetometer Missing!")
            alertDialog.setMessage("You don't have magnetometer on your device ").setCancelable(false).setNegativeButton("Ok", DialogInterface.OnClickListener { dialog, which ->
                dialog.cancel()
                finish()
            })
            alertDialog.create().show()
        }

        // Both sensors report at the SENSOR_DELAY_GAME rate to the same manager, which combines
        // them into angles.
        sensorManager.registerListener(qiblaManager, mAccelerometer, SensorManager.SENSOR_DELAY_GAME)
        sensorManager.registerListener(qiblaManager, mMagnetometer, SensorManager.SENSOR_DELAY_GAME)
        schedule()
        // Records that the sensor and location listeners have been registered.
        isRegistered = true
    }


    override fun onResume() {
        super.onResume()
        registerListeners()
    }

    override fun onPause() {
        super.onPause()
        // The animation count is reset before the listeners are removed, so counted animations
        // left unfinished do not block polling after onResume.
        ConcurrencyUtil.setToZero()
        ConcurrencyUtil.directionChangedLock.readLock()
        unregisterListeners()
    }


    /**
     * North and qibla angles are in degrees, and the arrow's target is the qibla offset plus the
     * north angle. For example, north 30 with a stored offset of 250 turns the arrow to 280. When
     * only north changes, a nonzero qibla value becomes the new offset, and 0.0 reuses
     * lastQiblaAngleFromN.
     */
    fun syncQiblaAndNorthArrow(northNewAngle: Double, qiblaNewAngle: Double, northChanged: Boolean, qiblaChanged: Boolean) {

        if (northChanged) {
            lastNorthAngle = rotateImageView(northNewAngle, lastNorthAngle, findViewById<ImageView>(R.id.compassImage))
            if (!qiblaChanged && qiblaNewAngle != 0.0) {
                lastQiblaAngleFromN = qiblaNewAngle
                lastQiblaAngle = rotateImageView(qiblaNewAngle + northNewAngle, lastQiblaAngle, findViewById<ImageView>(R.id.arrowImage))
                if (progressDialog != null)
                    progressDialog!!.dismiss()
            } else if (!qiblaChanged && qiblaNewAngle == 0.0) {
                lastQiblaAngle = rotateImageView(lastQiblaAngleFromN + northNewAngle, lastQiblaAngle, findViewById<ImageView>(R.id.arrowImage))
            }
        }
        if (qiblaChanged) {

            lastQiblaAngleFromN = qiblaNewAngle
            // A qibla-only change adds the new offset to the last north end angle.
            lastQiblaAngle = rotateImageView(qiblaNewAngle + lastNorthAngle, lastQiblaAngle, findViewById<ImageView>(R.id.arrowImage))

            progressDialog!!.dismiss()


        }
    }


    /**
     * Angles are in degrees. Example: fromDegree 350 and newAngle 370 give filterDegree 10 and
     * degreeToRotate 340, wrapped to -20, so the image turns 20 degrees from 350 to 370 in
     * 20 * 2000 / 360 = 111 ms. A full turn takes 2000 ms. Kotlin's % keeps the sign of the
     * dividend, so negative inputs stay negative.
     */
    private fun rotateImageView(newAngle: Double, fromDegree: Double, imageView: ImageView): Double {

        val filterDegree = newAngle % 360;
        var degreeToRotate = (fromDegree - filterDegree) % 360

        // The turn is wrapped to the shorter way round before its duration is taken.
        if (degreeToRotate > 180) {
            degreeToRotate -= 360
        } else if (degreeToRotate < -180) {
            degreeToRotate += 360
        }

        val delay = Math.abs((degreeToRotate) * 2000 / 360).toLong()

        val qiblaLayout = findViewById<FrameLayout>(R.id.qiblaLayout)
        // The returned value is newAngle wrapped into (-360, 360), which the caller stores as the
        // next fromDegree.
        val toDegree = (filterDegree % 360).toFloat()

        // These pivot values are absolute pixels: half the width and height of qiblaLayout.
        // fillAfter keeps the image at the end angle, the same direction as toDegree.
        this.animation = RotateAnimation(fromDegree.toFloat(), (fromDegree - degreeToRotate).toFloat(), Math.abs((qiblaLayout.right - qiblaLayout.left)).toFloat() / 2, (Math.abs(qiblaLayout.bottom - qiblaLayout.top)).toFloat() / 2)
        this.animation!!.repeatCount = 0
        this.animation!!.duration = delay

        this.animation!!.interpolator = LinearInterpolator()
        this.animation!!.isFillEnabled = true
        this.animation!!.fillAfter = true
        // This activity is the listener, so each start cancels the timer and each end restarts it.
        this.animation!!.setAnimationListener(this)
        Log.d("namaz", "rotating image from degree:" + fromDegree + " degree to rotate: " + degreeToRotate + " ImageView: " + imageView.id)


        imageView.startAnimation(this.animation)

        return toDegree.toDouble()

    }


    /**
     * The next timer tick then fetches deltas, unless a counted animation is still running.
     */
    fun signalForAngleChange() {
        angleSignaled = true
    }


    /**
     * The count is decremented only when it is positive. The timer restarts either way, since
     * onAnimationStart cancelled it.
     */
    override fun onAnimationEnd(animation: Animation) {
        if (ConcurrencyUtil.getNumAnimationsOnRun() <= 0) {
            Log.d("namaz", "An animation ended but no animation was on run!!!!!!!!!")
        } else {
            ConcurrencyUtil.decrementAnimation()
        }
        schedule()
    }

    override fun onAnimationRepeat(animation: Animation) {}
    override fun onAnimationStart(animation: Animation) {
        // Polling stops for as long as an animation runs.
        cancelSchedule()

    }


    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String) {
        val gpsKey = getString(R.string.gps_pref_key)
        val levelKey = getString(R.string.state_location_pref_key)

        if (gpsKey == key) {
            var isGPSOn: Boolean
            try {
                // SharedPreferences.getString throws ClassCastException when the key holds a
                // Boolean, so the value is read again as a Boolean.
                isGPSOn = java.lang.Boolean.parseBoolean(sharedPreferences.getString(key, "false"))

            } catch (classCastException: ClassCastException) {
                isGPSOn = sharedPreferences.getBoolean(key, false)
            }

            if (isGPSOn) {
                registerForGPS()
                // Clearing the location keeps the views hidden through onGPSOn until a new fix
                // arrives in onNewLocationFromGPS.
                currentLocation = null
                onGPSOn()
            } else {
                unregisterForGPS()
            }

        } else if (levelKey == key) {
            // The commit forces the GPS preference off, which, when the value changes, calls this
            // method again with the GPS key.
            sharedPreferences.edit().putBoolean(gpsKey, false).commit()
            unregisterForGPS()
        } else {
            Log.d("namaz", "preference with key:" + key + " is changed and it is not handled properly")
        }
    }

    /**
     * Inner task that reads the stored coordinates, shows them, and then swaps in a geocoded place
     * name when the lookup succeeds.
     */
    @SuppressLint("StaticFieldLeak")
    inner class GeoCoderTask : AsyncTask<Any, Any, String>() {
        private val latitude: Double
        private val longitude: Double
        var intent: Intent? = null

        init {

            // The float defaults are used when no coordinate is stored under the key.
            latitude = PreferenceUtil.getFloat(getString(R.string.key_latitude), 18.95469f, this@CompassActivity).toDouble()
            longitude = PreferenceUtil.getFloat(getString(R.string.key_longitude), 72.83358f, this@CompassActivity).toDouble()

        }

        override fun onPreExecute() {
            val mTvLocation = findViewById<TextView>(R.id.tvLocation)
            // Coordinates are shown with six decimals, comma-separated, until the lookup returns.
            val latLongString = String.format("%.6f, %.6f", latitude, longitude)
            mTvLocation.text = latLongString

        }

        override fun doInBackground(vararg params: Any): String? {
            try {

                val geocoder = Geocoder(this@CompassActivity, Locale.getDefault())

                var addresses: List<Address> = emptyList<Address>()
                try {
                    // Asks for at most one result; an empty list makes addresses[0] throw, and the
                    // catch below returns null.
                    addresses = geocoder.getFromLocation(latitude, longitude, 1)
                    val address = addresses[0]
                    // Locality, admin area and country name of the first match.
                    return address.locality + ", " + address.adminArea + ", " + address.countryName

                } catch (exception1: Throwable) {
                    // Geocoder failure or no match found.
                    exception1.printStackTrace()
                    return null
                }
            } catch (e1: InterruptedException) {

                e1.printStackTrace()
            }

            return null
        }

        override fun onPostExecute(address: String?) {
            // A null or empty result leaves the coordinate text from onPreExecute in place.
            if (address != null && address.length != 0) {
                val mTvLocation = findViewById<TextView>(R.id.tvLocation)
                mTvLocation.text = address
            }

        }
    }
}
