/*
 * Runs the main screen: today's prayer times, the next prayer with a live countdown, the Hijri
 * date, the current place name, and a radial menu that opens the app's other screens. Coordinates
 * come from the best last-known fix or a single location update. They are stored as preference
 * floats and then read back by displayPrayerTime and by GeoCoderTask, which turns them into a
 * place name off the main thread. displayPrayerTime builds a PrayerTimes object from the
 * coordinates and the method and madhab preferences, fills the rows, schedules or cancels the
 * reminder alarms, and restarts the one-second onSecond countdown, which needs prayerTimes to be
 * set first. checkLocation is the entry point from onCreate, onResume and the return from the
 * settings and city screens, while onPause stops the countdown and the location updates.
 */
package net.cyvotor.app

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Address
import android.location.Criteria
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.library.hijri.cal.HijriCalendarFragment
import com.library.hijricalendar.HijriCalendarDate
import com.nightonke.boommenu.BoomButtons.TextOutsideCircleButton
import com.nightonke.boommenu.BoomMenuButton

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashSet
import java.util.Locale
import java.util.TimeZone

import net.cyvotor.app.services.AlarmReceiver
import net.cyvotor.app.utils.CityUtil
import net.cyvotor.app.utils.PreferenceUtil
import net.cyvotor.calculationlibrary.CalculationMethod
import net.cyvotor.calculationlibrary.CalculationParameters
import net.cyvotor.calculationlibrary.Coordinates
import net.cyvotor.calculationlibrary.Madhab
import net.cyvotor.calculationlibrary.Prayer
import net.cyvotor.calculationlibrary.PrayerTimes
import net.cyvotor.calculationlibrary.Qibla
import net.cyvotor.calculationlibrary.data.DateComponents

import org.joda.time.DateTime

/**
 * Acts as its own click listener and location listener, so view clicks arrive in onClick and fixes
 * from LocationManager arrive in onLocationChanged.
 */
class MainActivity : AppCompatActivity(),
    LocationListener, View.OnClickListener {
    /**
     * Holds the last fix passed to onLocationChanged; only getGeocoderAddress reads it, and it
     * returns null while this is still null.
     */
    private var mLocation: Location? = null
    /**
     * Null until the first displayPrayerTime. onSecond dereferences it with !!, so the countdown
     * must only be posted after it is assigned; setPrayerAlarm checks for null instead.
     */
    private var prayerTimes: PrayerTimes? = null

    /**
     * Built with the no-argument constructor while the activity is constructed, so it posts to the
     * main thread's looper and the countdown can write to views directly.
     */
    private val mHandler = Handler()
    /**
     * Moment of the previous displayPrayerTime run; each run copies it into timesDate before
     * replacing it with the current time.
     */
    private var date = Date()
    /**
     * After a run that takes the Fajr branch, holds the day whose times the next-prayer row shows:
     * today before Fajr, otherwise tomorrow.
     */
    private var timesDate = Date()

    /**
     * Runs on mHandler once a second, writes the time left until the next prayer into the
     * countdown view and then reposts itself.
     */
    private val onSecond = object : Runnable {
        @SuppressLint("SetTextI18n")
        override fun run() {
            val offsetFormatted: String

            if (prayerTimes!!.nextPrayer().toString() == Prayer.Fajr.toString()) {
                offsetFormatted =
                    prayerTimes!!.getLeftTime(
                        prayerTimes!!
                            .timeForPrayer(prayerTimes!!.nextPrayer())
                    )
            } else {
                offsetFormatted =
                    prayerTimes!!.getLeftTime(
                        prayerTimes!!
                            .timeForPrayer(prayerTimes!!.nextPrayer())
                    )
            }


            findViewById<TextView>(R.id.tvPrayerTimeCountdown).text = offsetFormatted
            // The match against "0h:0m:0s" depends on the exact text getLeftTime produces. On a
            // match, displayPrayerTime recomputes the times so the next prayer moves on, and it
            // also removes any pending copy of this runnable and posts it again.
            if (offsetFormatted.trim() == "0h:0m:0s") {
                displayPrayerTime()
            }
            // Reposting from inside run keeps the tick going until onPause or displayPrayerTime
            // removes the callback.
            mHandler.postDelayed(this, 1000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // The translucent status bar and the navigation bar colour are applied only on API 21 and
        // later, where setNavigationBarColor exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            window.navigationBarColor = ContextCompat.getColor(
                this,
                R.color.colorPrimaryDark
            )
        }

        findViewById<LinearLayout>(R.id.btnCitySelection).setOnClickListener(this)

        // All seven menu entries are built the same way: the listener first calls reboom on the
        // menu and then starts its own screen, and the colours come from the app's primary and
        // primary-dark resources.
        var builder = TextOutsideCircleButton.Builder()
            .listener {
                findViewById<BoomMenuButton>(R.id.bmb).reboom()
                val intent = Intent(this@MainActivity, PillarsOfIslamActivity::class.java)
                startActivity(intent)
            }
            .normalText("Pillars of Islam")
            .normalTextColor(Color.WHITE)
            .pieceColor(Color.WHITE)
            .normalColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .highlightedColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
            .normalImageRes(R.drawable.pillar_icon)
        findViewById<BoomMenuButton>(R.id.bmb).addBuilder(builder)

        builder = TextOutsideCircleButton.Builder()
            .listener {
                findViewById<BoomMenuButton>(R.id.bmb).reboom()
                val intent = Intent(this@MainActivity, HijriCalendar2Activity::class.java)
                startActivity(intent)
            }
            .normalText("Hijri Calendar")
            .normalTextColor(Color.WHITE)
            .pieceColor(Color.WHITE)
            .normalColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .highlightedColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
            .normalImageRes(R.drawable.calendar)
        findViewById<BoomMenuButton>(R.id.bmb).addBuilder(builder)

        builder = TextOutsideCircleButton.Builder()
            .listener {
                findViewById<BoomMenuButton>(R.id.bmb).reboom()
                val intent = Intent(this@MainActivity, QuranNavigationActivity::class.java)
                startActivity(intent)
            }
            .normalText("Quran")
            .normalTextColor(Color.WHITE)
            .pieceColor(Color.WHITE)
            .normalColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .highlightedColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
            .normalImageRes(R.drawable.quran)
        findViewById<BoomMenuButton>(R.id.bmb).addBuilder(builder)

        builder = TextOutsideCircleButton.Builder()
            .listener {
                findViewById<BoomMenuButton>(R.id.bmb).reboom()
                val intent = Intent(this@MainActivity, CompassActivity::class.java)
                startActivity(intent)
            }
            .normalText("Qibla Compass")
            .normalTextColor(Color.WHITE)
            .pieceColor(Color.WHITE)
            .normalColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .highlightedColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
            .normalImageRes(R.drawable.qibla_compass)
        findViewById<BoomMenuButton>(R.id.bmb).addBuilder(builder)

        builder = TextOutsideCircleButton.Builder()
            .listener {
                findViewById<BoomMenuButton>(R.id.bmb).reboom()
                val intent = Intent(this@MainActivity, QuraniDuasActivity::class.java)
                startActivity(intent)
            }
            .normalText("Quranic Duas")
            .normalTextColor(Color.WHITE)
            .pieceColor(Color.WHITE)
            .normalColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .highlightedColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
            .normalImageRes(R.drawable.dua)
        findViewById<BoomMenuButton>(R.id.bmb).addBuilder(builder)

        builder = TextOutsideCircleButton.Builder()
            .listener {
                findViewById<BoomMenuButton>(R.id.bmb).reboom()
                val intent = Intent(this@MainActivity, SunnahOfTheDayActivity::class.java)
                startActivity(intent)
            }
            .normalText("Sunnah of the Day")
            .normalTextColor(Color.WHITE)
            .pieceColor(Color.WHITE)
            .normalColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .highlightedColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
            .normalImageRes(R.drawable.sunnah)
        findViewById<BoomMenuButton>(R.id.bmb).addBuilder(builder)

        builder = TextOutsideCircleButton.Builder()
            .listener {
                findViewById<BoomMenuButton>(R.id.bmb).reboom()
                val intent = Intent(this@MainActivity, DuroodOfTheDay::class.java)
                startActivity(intent)
            }
            .normalText("Durood Shareef of the Day")
            .normalTextColor(Color.WHITE)
            .pieceColor(Color.WHITE)
            .normalColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .highlightedColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
            .normalImageRes(R.drawable.durood)
        findViewById<BoomMenuButton>(R.id.bmb).addBuilder(builder)

        // checkLocation performs the first displayPrayerTime, which assigns prayerTimes and starts
        // the countdown; onResume then runs checkLocation again right after onCreate.
        checkLocation()
        displayAlarmSwitch()
        // The five alarm icons and the About, settings and info views all route to onClick.
        findViewById<ImageView>(R.id.ivFajrAlarm).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivdhuhrAlarm).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivAsrAlarm).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivMaghribAlarm).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivIshaAlarm).setOnClickListener(this)

        findViewById<LinearLayout>(R.id.btnAbout).setOnClickListener(this)
        findViewById<ImageView>(R.id.btnSetting).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_info).setOnClickListener(this)

    }

    /**
     * Mirrors the five alarm preferences onto their icons. Each key defaults to false, so an alarm
     * that was never set shows the off icon.
     */
    private fun displayAlarmSwitch() {
        if (PreferenceUtil.getBoolean(
                getString(R.string.key_fajr_alarm),
                false,
                this
            )
        )
            findViewById<ImageView>(R.id.ivFajrAlarm)
                .setImageResource(R.drawable.ic_alarm_on)
        else
            findViewById<ImageView>(R.id.ivFajrAlarm)
                .setImageResource(R.drawable.ic_alarm_off)

        if (PreferenceUtil.getBoolean(
                getString(R.string.key_dhuhr_alarm),
                false,
                this
            )
        )
            findViewById<ImageView>(R.id.ivdhuhrAlarm)
                .setImageResource(R.drawable.ic_alarm_on)
        else
            findViewById<ImageView>(R.id.ivdhuhrAlarm)
                .setImageResource(R.drawable.ic_alarm_off)

        if (PreferenceUtil.getBoolean(
                getString(R.string.key_asr_alarm),
                false,
                this
            )
        )
            findViewById<ImageView>(R.id.ivAsrAlarm)
                .setImageResource(R.drawable.ic_alarm_on)
        else
            findViewById<ImageView>(R.id.ivAsrAlarm)
                .setImageResource(R.drawable.ic_alarm_off)

        if (PreferenceUtil.getBoolean(
                getString(R.string.key_maghrib_alarm),
                false,
                this
            )
        )
            findViewById<ImageView>(R.id.ivMaghribAlarm)
                .setImageResource(R.drawable.ic_alarm_on)
        else
            findViewById<ImageView>(R.id.ivMaghribAlarm)
                .setImageResource(R.drawable.ic_alarm_off)

        if (PreferenceUtil.getBoolean(
                getString(R.string.key_isha_alarm),
                false,
                this
            )
        )
            findViewById<ImageView>(R.id.ivIshaAlarm)
                .setImageResource(R.drawable.ic_alarm_on)
        else
            findViewById<ImageView>(R.id.ivIshaAlarm)
                .setImageResource(R.drawable.ic_alarm_off)
    }

    /**
     * The when picks the view's action, and each alarm entry flips its stored boolean; for
     * example, a Fajr key still at its default false becomes true. v!! throws if the method is
     * called with a null view.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.btnAbout -> {
                val intent = Intent(this, AboutActivity::class.java)
                startActivity(intent)
            }

            R.id.iv_info -> {
                val intent = Intent(this, Notes::class.java)
                startActivity(intent)
            }

            R.id.btnCitySelection -> {
                val intent = Intent(this, CitySelectionActivity::class.java)
                // Request codes 24 here and 12 below are the values matched in onActivityResult.
                startActivityForResult(intent, 24)
            }

            R.id.btnSetting -> {
                val intentSetting = Intent(this, SettingsActivity::class.java)
                startActivityForResult(intentSetting, 12)
            }

            R.id.ivFajrAlarm -> {
                val isEnabled = PreferenceUtil.getBoolean(
                    getString(R.string.key_fajr_alarm), false, this
                )
                PreferenceUtil.putBoolean(
                    getString(R.string.key_fajr_alarm),
                    !isEnabled,
                    this
                )
            }

            R.id.ivdhuhrAlarm -> {
                val isEnabled = PreferenceUtil.getBoolean(
                    getString(R.string.key_dhuhr_alarm), false, this
                )
                PreferenceUtil.putBoolean(
                    getString(R.string.key_dhuhr_alarm),
                    !isEnabled,
                    this
                )
            }

            R.id.ivAsrAlarm -> {
                val isEnabled = PreferenceUtil.getBoolean(
                    getString(R.string.key_asr_alarm), false, this
                )
                PreferenceUtil.putBoolean(
                    getString(R.string.key_asr_alarm),
                    !isEnabled,
                    this
                )
            }

            R.id.ivMaghribAlarm -> {
                val isEnabled = PreferenceUtil.getBoolean(
                    getString(R.string.key_maghrib_alarm), false, this
                )
                PreferenceUtil.putBoolean(
                    getString(R.string.key_maghrib_alarm),
                    !isEnabled,
                    this
                )
            }

            R.id.ivIshaAlarm -> {
                val isEnabled = PreferenceUtil.getBoolean(
                    getString(R.string.key_isha_alarm), false, this
                )
                PreferenceUtil.putBoolean(
                    getString(R.string.key_isha_alarm),
                    !isEnabled,
                    this
                )
            }
        }
        // These three calls run after every click, navigation clicks included, so the icons and
        // the scheduled reminders follow a flipped preference at once.
        displayAlarmSwitch()
        setPrayerAlarm()
        setHijriDate()
    }

    /**
     * Both request codes lead to the same refresh whatever resultCode is, so coordinates, method,
     * madhab or date correction changed on those screens show up on return.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 12) {
            checkLocation()
            setHijriDate()

        }
        if (requestCode == 24) {
            checkLocation()
            setHijriDate()
        }
    }

    /**
     * Builds today's times from the given coordinates; the Qibla direction is computed only to be
     * printed.
     */
    private fun initPrayerTimes(coordinates: Coordinates) {
        val qibla = Qibla(coordinates)
        println("Qibla : " + qibla.direction)

        // Taken from the current moment, so this call always yields the times of the current
        // calendar day.
        val dateComponents = DateComponents.from(Date())


        // The method and the madhab come from preferences, as for the next-prayer row. The rows
        // filled in displayPrayerTime and the alarms use these times.
        val parameters = chosenParameters()

        prayerTimes = PrayerTimes(coordinates, dateComponents, parameters)
    }

    /**
     * The calculation method and the madhab chosen in the settings, as a fresh set of parameters.
     */
    private fun chosenParameters(): CalculationParameters {
        // The preference is stored as a numeric string. The default "2" selects KARACHI and a
        // stored "5" gives MOON_SIGHTING_COMMITTEE. Any number outside 0 to 9 falls to OTHER, and
        // a non-numeric string makes Integer.parseInt throw NumberFormatException.
        val parameters = when (Integer.parseInt(
            PreferenceUtil.getString(
                getString(R.string.key_calculation_method),
                "2",
                this
            )
        )) {
            0 -> CalculationMethod.MUSLIM_WORLD_LEAGUE.parameters
            1 -> CalculationMethod.EGYPTIAN.parameters
            2 -> CalculationMethod.KARACHI.parameters
            3 -> CalculationMethod.UMM_AL_QURA.parameters
            4 -> CalculationMethod.GULF.parameters
            5 -> CalculationMethod.MOON_SIGHTING_COMMITTEE.parameters
            6 -> CalculationMethod.NORTH_AMERICA.parameters
            7 -> CalculationMethod.KUWAIT.parameters
            8 -> CalculationMethod.QATAR.parameters
            9 -> CalculationMethod.SINGAPORE.parameters
            else -> CalculationMethod.OTHER.parameters
        }

        // Only a stored "2" selects SHAFI; the default "0", a stored "1" and every other number
        // give HANAFI. The madhab is written onto the parameters object chosen above.
        when (Integer.parseInt(
            PreferenceUtil.getString(
                getString(R.string.key_madhab),
                "0",
                this
            )
        )) {
            1 -> parameters.madhab = Madhab.HANAFI
            2 -> parameters.madhab = Madhab.SHAFI
            else -> parameters.madhab = Madhab.HANAFI
        }
        return parameters
    }

    /**
     * Reverse-geocodes mLocation into at most one address with English names. It yields null when
     * there is no fix yet or when the Geocoder call throws.
     */
    fun getGeocoderAddress(context: Context): List<Address>? {

        if (mLocation != null)
            try {
                val geocoder = Geocoder(context, Locale.ENGLISH)
                return geocoder.getFromLocation(
                    mLocation!!.latitude, mLocation!!.longitude, 1
                )
            } catch (ignored: Exception) {
                Log.d("SDI", "Impossible to connect to Geocoder")

            }

        return null
    }

    @SuppressLint("SimpleDateFormat")
    private fun displayPrayerTime() {
        // The coordinates come from preferences, not from mLocation. The last stored fix, or the
        // built-in default pair, is used even when the location setting is off or permission is
        // denied.
        val latitude = PreferenceUtil.getFloat(
            getString(R.string.key_latitude),
            18.95469f,
            this
        ).toDouble()

        val longitude = PreferenceUtil.getFloat(
            getString(R.string.key_longitude),
            72.83358f,
            this
        ).toDouble()

        initPrayerTimes(Coordinates(latitude, longitude))

        // "hh:mm a" is a 12-hour clock with an English AM/PM marker; for example, 17:05 shows as
        // "05:05 PM" in the default time zone.
        val timeFormat = SimpleDateFormat("hh:mm a", Locale.ENGLISH)
        timeFormat.timeZone = TimeZone.getDefault()

        // Gives the abbreviated English weekday, a two-digit day, the abbreviated month and a
        // four-digit year.
        val dateFormat = SimpleDateFormat("EEE dd MMM yyyy", Locale.ENGLISH)
        dateFormat.timeZone = TimeZone.getDefault()

        findViewById<TextView>(R.id.tvDate).text = dateFormat.format(Date())

        setHijriDate()

        // The row labels are the Prayer enum names as toString returns them.
        findViewById<TextView>(R.id.tvFajr).text = Prayer.Fajr.toString()
        findViewById<TextView>(R.id.tvSunrise).text = Prayer.Sunrise.toString()
        findViewById<TextView>(R.id.tvZohar).text = Prayer.Dhuhr.toString()
        findViewById<TextView>(R.id.tvAsr).text = Prayer.Asr.toString()
        findViewById<TextView>(R.id.tvMagrib).text = Prayer.Maghrib.toString()
        findViewById<TextView>(R.id.tvIsha).text = Prayer.Eisha.toString()

        // These rows always show today's times, because prayerTimes still holds the result of
        // initPrayerTimes at this point.
        findViewById<TextView>(R.id.tvFajrTime).text = timeFormat.format(prayerTimes!!.fajr)
        findViewById<TextView>(R.id.tvSunriseTime)
            .text = timeFormat.format(prayerTimes!!.sunrise)
        findViewById<TextView>(R.id.tvZoharTime).text =
            timeFormat.format(prayerTimes!!.dhuhr)
        findViewById<TextView>(R.id.tvAsrTime).text = timeFormat.format(prayerTimes!!.asr)
        findViewById<TextView>(R.id.tvMagribTime).text = timeFormat.format(prayerTimes!!.maghrib)
        findViewById<TextView>(R.id.tvIshaTime).text = timeFormat.format(prayerTimes!!.isha)

        // Alarms are scheduled here from today's times, before prayerTimes may be replaced below
        // by tomorrow's.
        setPrayerAlarm()

        // Takes the moment of the previous run, before either branch below refreshes date.
        timesDate = DateTime(date).toDate()

        // When Fajr is next after Isha, times are rebuilt for the following day so that the
        // next-prayer row and the countdown show tomorrow's Fajr. Before today's Fajr they are
        // rebuilt for today.
        if (prayerTimes!!.nextPrayer().toString() == Prayer.Fajr.toString()) {
            date = Date()
            // For example, at 02:00 with today's Fajr at 05:10, now is before Fajr, so today is
            // kept. At 22:00 the check fails and one day is added, so DateComponents.from builds
            // tomorrow's times. The check still uses today's Fajr, since prayerTimes has not yet
            // been rebuilt.
            timesDate = if (date.before(prayerTimes!!.fajr)) date else DateTime(date).plusDays(1).toDate()

            // Parameters are read again from preferences, so a method or madhab changed in
            // settings applies to the next-prayer row too.
            val calMethodParams = chosenParameters()

            prayerTimes =
                PrayerTimes(
                    Coordinates(latitude, longitude),
                    DateComponents.from(timesDate),
                    calMethodParams
                )

            findViewById<TextView>(R.id.tvNextPrayer).text = prayerTimes!!.nextPrayer().toString()
            findViewById<TextView>(R.id.tvNextPrayerTime)
                .text = timeFormat.format(prayerTimes!!.timeForPrayer(prayerTimes!!.nextPrayer()))
        } else {
            date = Date()
            // This local shadows the timesDate field, so the field keeps the value assigned above.
            val timesDate = DateTime(date).toDate()

            val calMethodParams = chosenParameters()

            prayerTimes =
                PrayerTimes(
                    Coordinates(latitude, longitude),
                    DateComponents.from(timesDate),
                    calMethodParams
                )

            // Here the next prayer is asked for relative to the current moment, passed in
            // explicitly.
            findViewById<TextView>(R.id.tvNextPrayer).text =
                prayerTimes!!.nextPrayer(timesDate).toString()
            findViewById<TextView>(R.id.tvNextPrayerTime)
                .text =
                timeFormat.format(prayerTimes!!.timeForPrayer(prayerTimes!!.nextPrayer(timesDate)))
        }
        // Removing before posting clears any pending tick and queues one that runs at once instead
        // of after a second.
        mHandler.removeCallbacks(onSecond)
        mHandler.post(onSecond)
    }

    /**
     * Shows today's Hijri date, shifted by the date-correction preference.
     */
    private fun setHijriDate() {
        val x = Calendar.getInstance()
        val c = Calendar.getInstance()
        c.time = Date()
        // Calendar months are zero-based and date4j months one-based, hence the +1. The time parts
        // are zero, so the value is midnight of today.
        val dt = hirondelle.date4j.DateTime(
            c.get(Calendar.YEAR),
            c.get(Calendar.MONTH) + 1,
            c.get(Calendar.DAY_OF_MONTH),
            0,
            0,
            0,
            0
        )

        // the day of year is set after the month, so it decides the resulting date
        x.set(Calendar.YEAR, dt.year)
        x.set(Calendar.MONTH, dt.month)
        x.set(Calendar.DAY_OF_YEAR, dt.dayOfYear)
        x.set(Calendar.HOUR, dt.hour)
        x.set(Calendar.MINUTE, dt.minute)
        x.set(Calendar.SECOND, dt.second)

        // The correction goes into HijriCalendarFragment's static field, so every reader of that
        // field sees the latest value. A non-numeric stored string makes toInt throw
        // NumberFormatException.
        HijriCalendarFragment.DATE_CORRECTION = PreferenceUtil.getString(
            getString(R.string.key_date_correction),
            "0",
            this
        ).toInt()

        findViewById<TextView>(R.id.tvHijriDate).text =
            HijriCalendarDate.getDashboardDate(x, HijriCalendarFragment.DATE_CORRECTION)
    }

    /**
     * For each prayer, an enabled preference schedules a daily reminder at that prayer's hour and
     * minute, and a disabled one cancels it. Each reminder passes its own request-code constant to
     * both the set and the cancel call.
     */
    private fun setPrayerAlarm() {

        if (PreferenceUtil.getBoolean(
                getString(R.string.key_fajr_alarm),
                false,
                this
            )
        ) {
            // The check guards calls made before displayPrayerTime has assigned prayerTimes. An
            // enabled alarm then gets neither a set nor a cancel call.
            if (prayerTimes != null)
                // The hour and minute come from java.util.Date getters, which read the default
                // time zone; a Fajr time of 05:12 local passes 5 and 12.
                AlarmReceiver.setReminder(
                    this,
                    AlarmReceiver::class.java,
                    AlarmReceiver.DAILY_REMINDER_FAJR_REQUEST_CODE,
                    prayerTimes!!.fajr.hours,
                    prayerTimes!!.fajr.minutes
                )
        } else
            AlarmReceiver.cancelReminder(this, AlarmReceiver::class.java, AlarmReceiver.DAILY_REMINDER_FAJR_REQUEST_CODE)

        if (PreferenceUtil.getBoolean(
                getString(R.string.key_dhuhr_alarm),
                false,
                this
            )
        ) {
            if (prayerTimes != null)
                AlarmReceiver.setReminder(
                    this,
                    AlarmReceiver::class.java,
                    AlarmReceiver.DAILY_REMINDER_DHUHR_REQUEST_CODE,
                    prayerTimes!!.dhuhr.hours,
                    prayerTimes!!.dhuhr.minutes
                )

        } else
            AlarmReceiver.cancelReminder(this, AlarmReceiver::class.java, AlarmReceiver.DAILY_REMINDER_DHUHR_REQUEST_CODE)

        if (PreferenceUtil.getBoolean(
                getString(R.string.key_asr_alarm),
                false,
                this
            )
        ) {
            if (prayerTimes != null)
                AlarmReceiver.setReminder(
                    this,
                    AlarmReceiver::class.java,
                    AlarmReceiver.DAILY_REMINDER_ASR_REQUEST_CODE,
                    prayerTimes!!.asr.hours,
                    prayerTimes!!.asr.minutes
                )
        } else
            AlarmReceiver.cancelReminder(this, AlarmReceiver::class.java, AlarmReceiver.DAILY_REMINDER_ASR_REQUEST_CODE)

        if (PreferenceUtil.getBoolean(
                getString(R.string.key_maghrib_alarm),
                false,
                this
            )
        ) {
            if (prayerTimes != null)
                AlarmReceiver.setReminder(
                    this,
                    AlarmReceiver::class.java,
                    AlarmReceiver.DAILY_REMINDER_MAGHRIB_REQUEST_CODE,
                    prayerTimes!!.maghrib.hours,
                    prayerTimes!!.maghrib.minutes
                )
        } else
            AlarmReceiver.cancelReminder(this, AlarmReceiver::class.java, AlarmReceiver.DAILY_REMINDER_MAGHRIB_REQUEST_CODE)

        if (PreferenceUtil.getBoolean(
                getString(R.string.key_isha_alarm),
                false,
                this
            )
        ) {
            if (prayerTimes != null)
                AlarmReceiver.setReminder(
                    this,
                    AlarmReceiver::class.java,
                    AlarmReceiver.DAILY_REMINDER_ISHA_REQUEST_CODE,
                    prayerTimes!!.isha.hours,
                    prayerTimes!!.isha.minutes
                )
        } else
            AlarmReceiver.cancelReminder(this, AlarmReceiver::class.java, AlarmReceiver.DAILY_REMINDER_ISHA_REQUEST_CODE)

        // The Sunnah and Durood reminders default to on and use fixed clock times that do not
        // depend on location: 10:10 here and 11:10 below.
        if (PreferenceUtil.getBoolean(
                getString(R.string.key_sunnah_of_the_day),
                true,
                this
            )
        ) {
            AlarmReceiver.setReminder(
                this,
                AlarmReceiver::class.java,
                AlarmReceiver.DAILY_REMINDER_SUNNAH_REQUEST_CODE,
                10,
                10
            )
        } else
            AlarmReceiver.cancelReminder(
                this,
                AlarmReceiver::class.java,
                AlarmReceiver.DAILY_REMINDER_SUNNAH_REQUEST_CODE
            )

        if (PreferenceUtil.getBoolean(
                getString(R.string.key_durood_of_the_day),
                true,
                this
            )
        ) {
            AlarmReceiver.setReminder(this, AlarmReceiver::class.java, AlarmReceiver.DAILY_REMINDER_DUROOD_REQUEST_CODE, 11, 10)
        } else
            AlarmReceiver.cancelReminder(this, AlarmReceiver::class.java, AlarmReceiver.DAILY_REMINDER_DUROOD_REQUEST_CODE)
    }

    /**
     * checkLocation recomputes the times for the current day and restarts the countdown stopped in
     * onPause. The alarm and Hijri calls after it run again work that displayPrayerTime has
     * already done.
     */
    override fun onResume() {
        super.onResume()
        checkLocation()
        displayAlarmSwitch()
        setPrayerAlarm()
        setHijriDate()
    }

    override fun onPause() {
        // The countdown stops here; onResume starts it again through checkLocation.
        mHandler.removeCallbacks(onSecond)
        // Updates are removed under the same fine-location permission check used in checkLocation
        // before they are requested.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val locationManager =
                this.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            locationManager.removeUpdates(this)
        }
        super.onPause()
    }

    /**
     * Looks up a fix when allowed, then always redraws the prayer rows, alarms and countdown from
     * the stored coordinates.
     */
    private fun checkLocation() {
        // The task reads the stored coordinates when it is constructed, before the lookup below
        // stores a new fix. onLocationChanged runs it again for the new fix.
        GeoCoderTask().execute()
        // A fix is looked up only when the location setting, which defaults to true, is on and
        // fine permission is granted; otherwise the stored coordinates stay.
        if (PreferenceUtil.getBoolean(
                getString(R.string.key_location_setting),
                true,
                this
            ) && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val locationManager =
                this.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            var bestLocation: Location? = null

            // The lowest score of accuracy minus hours since the epoch wins, so each hour of
            // recency offsets one metre of accuracy. For example, a 10 m fix versus a 12 m fix
            // taken 5 hours later scores 10 - h against 7 - h, and the newer fix wins; at 16 m it
            // would lose.
            for (provider in locationManager.getProviders(true)) {
                val l = locationManager.getLastKnownLocation(provider)
                if (l != null)
                    if (bestLocation == null || l.accuracy - l.time / 3600000 < bestLocation.accuracy - bestLocation.time / 3600000) {
                        bestLocation = l
                    }
            }
            if (bestLocation != null)
                // A fix found here is applied at once through onLocationChanged, so the screen
                // does not wait for the single update below.
                onLocationChanged(bestLocation)

            // The criteria ask for a provider with coarse accuracy that is free of cost and
            // reports speed. getBestProvider with true considers only enabled providers and may
            // return null.
            val criteria = Criteria()
            criteria.accuracy = Criteria.ACCURACY_COARSE
            criteria.isAltitudeRequired = false
            criteria.isBearingRequired = false
            criteria.isCostAllowed = false
            criteria.isSpeedRequired = true

            val provider = locationManager.getBestProvider(criteria, true)
            if (provider != null)
                // With a null Looper the update arrives on the calling thread's looper, here the
                // main thread, through onLocationChanged.
                locationManager.requestSingleUpdate(provider, this, null)
        }

        // Runs in every case, so the rows are drawn from stored or default coordinates even when
        // no fix is looked up.
        displayPrayerTime()
    }

    /**
     * Stores the fix as floats, which keep about seven significant digits; a latitude such as
     * 18.95469 survives unchanged.
     */
    override fun onLocationChanged(loc: Location) {
        mLocation = loc
        PreferenceUtil.putFloat(
            getString(R.string.key_latitude),
            loc.latitude.toFloat(),
            this
        )
        PreferenceUtil.putFloat(
            getString(R.string.key_longitude),
            loc.longitude.toFloat(),
            this
        )
        // The task is created after both puts, so its constructor reads the new coordinates.
        GeoCoderTask().execute()
        displayPrayerTime()
    }

    /**
     * Provider and status changes are ignored, and these empty bodies only satisfy
     * LocationListener.
     */
    override fun onProviderDisabled(provider: String?) {

    }

    override fun onProviderEnabled(provider: String?) {

    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {

    }

    /**
     * Turns the stored coordinates into a place name off the main thread and writes it into the
     * city view. As an inner class it holds the activity, which is what the lint suppression
     * covers.
     */
    @SuppressLint("StaticFieldLeak")
    inner class GeoCoderTask : AsyncTask<Any, Any, String?>() {
        /**
         * Declared here but not read by any method shown in this class.
         */
        var intent: Intent? = null

        /**
         * Read when the task is constructed, on the creating thread, so a task always works on the
         * coordinates stored at that moment.
         */
        private val latitude: Double = PreferenceUtil.getFloat(
            getString(R.string.key_latitude),
            18.95469f,
            this@MainActivity
        ).toDouble()

        private val longitude: Double = PreferenceUtil.getFloat(
            getString(R.string.key_longitude),
            72.83358f,
            this@MainActivity
        ).toDouble()

        /**
         * Shows the raw coordinates with six decimals, formatted in the default locale, until the
         * place name arrives.
         */
        protected override fun onPreExecute() {
            findViewById<TextView>(R.id.tvCity).text =
                java.lang.String.format("%.6f, %.6f", latitude, longitude)
        }

        /**
         * A failed lookup, such as an empty result list at addresses[0] or a Geocoder error, is
         * caught below and yields null, which leaves the coordinates on screen.
         */
        override fun doInBackground(vararg params: Any): String? {
            try {
                val geocoder = Geocoder(this@MainActivity, Locale.getDefault())
                var addresses: List<Address> = emptyList()

                try {
                    addresses = geocoder.getFromLocation(
                        latitude, longitude, 1
                    )

                    println(addresses)
                    println(latitude)
                    println(longitude)
                    // This line runs a second reverse lookup just to print its result count.
                    println(geocoder.getFromLocation(latitude, longitude, 1).size)
                    val address = addresses[0]
                    println(address)
                    println("maxlint " + address.maxAddressLineIndex)
                    // A null locality fails this non-null declaration and, like an empty list,
                    // ends in the Throwable catch.
                    val locality: String = address.locality
                    println("locality " + locality)
                    println("maxlint " + address.getAddressLine(0))

                    // The set is stored under the "MyCurrentLocation" key. Each entry carries a
                    // prefix such as "CityName_", because a set keeps no order and the prefix is
                    // what tells the values apart.
                    val cityName = HashSet<String>()
                    cityName.add("CityId_:" + "MyCurrentLocation")
                    cityName.add("CityName_" + address.locality)
                    cityName.add("CountryName_" + address.adminArea)
                    cityName.add("latitude_" + latitude)
                    cityName.add("longitude_" + longitude)
                    CityUtil.putStringSet(
                        "MyCurrentLocation",
                        cityName, this@MainActivity
                    )

                    // Joins locality, admin area and country with a comma and a space; a null
                    // admin area or country appears as the text "null".
                    return address.locality + ", " + address.adminArea + ", " + address.countryName
                } catch (throwable: Throwable) {
                    throwable.printStackTrace()
                }

                return null
            } catch (e: InterruptedException) {
                e.printStackTrace()
                return null
            }

        }

        /**
         * Only a non-empty name replaces the coordinate text written in onPreExecute.
         */
        override fun onPostExecute(address: String?) {
            if (address != null && address.length != 0)
                findViewById<TextView>(R.id.tvCity).text = address
        }
    }
}
