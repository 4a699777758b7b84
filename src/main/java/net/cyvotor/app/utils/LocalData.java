/*
 * Schedules or cancels the app's daily reminders and keeps a small reminder flag and time in a
 * private SharedPreferences file. The static initPrayerReminder works out today's prayer times
 * with the Karachi method, using the saved madhab and coordinates. For each of the five prayers it
 * then sets a daily reminder at that prayer's hour and minute if its toggle is on, or cancels that
 * reminder's request code if not. Two more reminders use fixed clock times. The instance methods
 * read and write the flag, hour and minute through one editor made in the constructor, committing
 * after every write.
 */
package net.cyvotor.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

import net.cyvotor.app.R;
import net.cyvotor.app.services.AlarmReceiver;
import net.cyvotor.calculationlibrary.CalculationMethod;
import net.cyvotor.calculationlibrary.CalculationParameters;
import net.cyvotor.calculationlibrary.Coordinates;
import net.cyvotor.calculationlibrary.Madhab;
import net.cyvotor.calculationlibrary.PrayerTimes;
import net.cyvotor.calculationlibrary.data.DateComponents;

public class LocalData {
    /**
     * Name of the preferences file; the three keys below live only in this file, not in the
     * preferences read through PreferenceUtil.
     */
    private static final String APP_SHARED_PREFS = "RemindMePref";
    private static final String reminderStatus = "reminderStatus";
    private static final String hour = "hour";
    private static final String min = "min";
    private SharedPreferences appSharedPrefs;
    /**
     * One editor is shared by all setters; commit writes synchronously, so a value is on disk when
     * the setter returns.
     */
    private SharedPreferences.Editor prefsEditor;

    public LocalData(Context context) {
        this.appSharedPrefs = context.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE);
        this.prefsEditor = appSharedPrefs.edit();
    }

    public static void initPrayerReminder(Context context) {
        final CalculationParameters params = CalculationMethod.KARACHI.getParameters();
        // The madhab is stored as a string: 0, 1 and any other number give Hanafi, only 2 gives
        // Shafi; a non-numeric value makes parseInt throw NumberFormatException.
        switch (Integer.parseInt(PreferenceUtil.INSTANCE.getString(context.getString(R.string.key_madhab), "0", context))){
            case 0:
                params.madhab = Madhab.HANAFI;
                break;
            case 1:
                params.madhab = Madhab.HANAFI;
                break;
            case 2:
                params.madhab = Madhab.SHAFI;
                break;
            default:
                params.madhab = Madhab.HANAFI;
                break;
        }
        // Coordinates default to 0,0 when never saved, so times are then computed for that point
        // instead of being skipped.
        double latitude = PreferenceUtil.INSTANCE.getFloat(context.getString(R.string.key_latitude), 0f, context);
        double longitude = PreferenceUtil.INSTANCE.getFloat(context.getString(R.string.key_longitude), 0f, context);
        // Times are computed once for the current date; getHours and getMinutes on the resulting
        // Date values give the hour and minute in the device's default time zone.
        PrayerTimes prayerTimes = new PrayerTimes(new Coordinates(latitude, longitude), DateComponents.from(new Date()), params);

        // Each prayer toggle defaults to off, so a preference that was never set cancels the
        // reminder for that request code.
        if (PreferenceUtil.INSTANCE.getBoolean(context.getString(R.string.key_fajr_alarm), false, context)) {
            AlarmReceiver.setReminder(context, AlarmReceiver.class, AlarmReceiver.DAILY_REMINDER_FAJR_REQUEST_CODE, prayerTimes.fajr.getHours(), prayerTimes.fajr.getMinutes());
        } else {
            AlarmReceiver.cancelReminder(context, AlarmReceiver.class, AlarmReceiver.DAILY_REMINDER_FAJR_REQUEST_CODE);
        }

        if (PreferenceUtil.INSTANCE.getBoolean(context.getString(R.string.key_dhuhr_alarm), false, context)) {
            AlarmReceiver.setReminder(context, AlarmReceiver.class, AlarmReceiver.DAILY_REMINDER_DHUHR_REQUEST_CODE, prayerTimes.dhuhr.getHours(), prayerTimes.dhuhr.getMinutes());
        } else {
            AlarmReceiver.cancelReminder(context, AlarmReceiver.class, AlarmReceiver.DAILY_REMINDER_DHUHR_REQUEST_CODE);
        }
        if (PreferenceUtil.INSTANCE.getBoolean(context.getString(R.string.key_asr_alarm), false, context)) {
            AlarmReceiver.setReminder(context, AlarmReceiver.class, AlarmReceiver.DAILY_REMINDER_ASR_REQUEST_CODE, prayerTimes.asr.getHours(), prayerTimes.asr.getMinutes());
        } else {
            AlarmReceiver.cancelReminder(context, AlarmReceiver.class, AlarmReceiver.DAILY_REMINDER_ASR_REQUEST_CODE);
        }
        if (PreferenceUtil.INSTANCE.getBoolean(context.getString(R.string.key_maghrib_alarm), false, context)) {
            AlarmReceiver.setReminder(context, AlarmReceiver.class, AlarmReceiver.DAILY_REMINDER_MAGHRIB_REQUEST_CODE, prayerTimes.maghrib.getHours(), prayerTimes.maghrib.getMinutes());
        } else {
            AlarmReceiver.cancelReminder(context, AlarmReceiver.class, AlarmReceiver.DAILY_REMINDER_MAGHRIB_REQUEST_CODE);
        }
        if (PreferenceUtil.INSTANCE.getBoolean(context.getString(R.string.key_isha_alarm), false, context)) {
            AlarmReceiver.setReminder(context, AlarmReceiver.class, AlarmReceiver.DAILY_REMINDER_ISHA_REQUEST_CODE, prayerTimes.isha.getHours(), prayerTimes.isha.getMinutes());
        } else {
            AlarmReceiver.cancelReminder(context, AlarmReceiver.class, AlarmReceiver.DAILY_REMINDER_ISHA_REQUEST_CODE);
        }
        // The sunnah and durood toggles default to on, and these reminders use fixed times (10:10
        // and 11:10) rather than computed prayer times.
        if (PreferenceUtil.INSTANCE.getBoolean(context.getString(R.string.key_sunnah_of_the_day), true, context)) {
            AlarmReceiver.setReminder(context, AlarmReceiver.class, AlarmReceiver.DAILY_REMINDER_SUNNAH_REQUEST_CODE, 10, 10);
        } else {
            AlarmReceiver.cancelReminder(context, AlarmReceiver.class, AlarmReceiver.DAILY_REMINDER_SUNNAH_REQUEST_CODE);
        }
        if (PreferenceUtil.INSTANCE.getBoolean(context.getString(R.string.key_durood_of_the_day), true, context)) {
            AlarmReceiver.setReminder(context, AlarmReceiver.class, AlarmReceiver.DAILY_REMINDER_DUROOD_REQUEST_CODE, 11, 10);
        } else {
            AlarmReceiver.cancelReminder(context, AlarmReceiver.class, AlarmReceiver.DAILY_REMINDER_DUROOD_REQUEST_CODE);
        }


    }

    public boolean getReminderStatus() {
        // False until setReminderStatus stores a value or after reset.
        return appSharedPrefs.getBoolean(reminderStatus, false);
    }

    public void setReminderStatus(boolean status) {
        prefsEditor.putBoolean(reminderStatus, status);
        prefsEditor.commit();
    }

    public int get_hour() {
        // With nothing stored, hour 20 and minute 0 give a default reminder time of 20:00.
        return appSharedPrefs.getInt(hour, 20);
    }

    public void set_hour(int _hour) {
        prefsEditor.putInt(hour, _hour);
        prefsEditor.commit();
    }

    public int get_min() {
        return appSharedPrefs.getInt(min, 0);
    }

    public void set_min(int _min) {
        prefsEditor.putInt(min, _min);
        prefsEditor.commit();
    }

    public void reset() {
        // Clears every key in this file, so the getters return their defaults again (false, 20,
        // 0).
        prefsEditor.clear();
        prefsEditor.commit();
    }

}
