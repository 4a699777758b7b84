// A small stand-in for the unserved library com.library.hijricalendar, handing on to java.time.chrono.HijrahDate
// (Umm al-Qura).
package com.library.hijricalendar;

import java.time.LocalDate;
import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoField;
import java.util.Calendar;

public class HijriCalendarDate {
    private static final String[] MONTHS = {"Muharram", "Safar", "Rabi al-Awwal", "Rabi al-Thani", "Jumada al-Ula",
            "Jumada al-Akhirah", "Rajab", "Shaban", "Ramadan", "Shawwal", "Dhu al-Qadah", "Dhu al-Hijjah"};

    /** The Hijri date of that calendar day moved by correction days. */
    private static HijrahDate hijri(Calendar c, int correction) {
        return HijrahDate.from(LocalDate.of(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH)).plusDays(correction));
    }

    /** e.g. "9 Ramadan 1446 AH". */
    public static String getDashboardDate(Calendar c, int correction) {
        return getSimpleDate(c, correction) + " AH";
    }

    /** e.g. "9 Ramadan 1446". */
    public static String getSimpleDate(Calendar c, int correction) {
        HijrahDate h = hijri(c, correction);
        return h.get(ChronoField.DAY_OF_MONTH) + " " + MONTHS[h.get(ChronoField.MONTH_OF_YEAR) - 1] + " "
                + h.get(ChronoField.YEAR);
    }

    /** The day of the month alone, "1" to "30". */
    public static String getSimpleDateDay(Calendar c, int correction) {
        return String.valueOf(hijri(c, correction).get(ChronoField.DAY_OF_MONTH));
    }
}
