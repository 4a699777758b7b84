package net.cyvotor.calculationlibrary;

import java.util.Date;

import net.cyvotor.calculationlibrary.data.DateComponents;

/** The six times of one day and place; the astronomy is done by com.batoulapps.adhan. */
public class PrayerTimes {
    public final Date fajr, sunrise, dhuhr, asr, maghrib, isha;
    private final com.batoulapps.adhan.PrayerTimes times;

    public PrayerTimes(Coordinates coordinates, DateComponents date, CalculationParameters parameters) {
        parameters.params.madhab = com.batoulapps.adhan.Madhab.valueOf(parameters.madhab.name());
        times = new com.batoulapps.adhan.PrayerTimes(coordinates, date, parameters.params);
        fajr = times.fajr;
        sunrise = times.sunrise;
        dhuhr = times.dhuhr;
        asr = times.asr;
        maghrib = times.maghrib;
        isha = times.isha;
    }

    public Prayer nextPrayer() {
        return nextPrayer(new Date());
    }

    /** The first time after that moment; Fajr once Isha has passed. */
    public Prayer nextPrayer(Date time) {
        int i = times.nextPrayer(time).ordinal(); // 0 is NONE, after Isha
        return Prayer.values()[i == 0 ? 0 : i - 1];
    }

    public Date timeForPrayer(Prayer prayer) {
        return times.timeForPrayer(com.batoulapps.adhan.Prayer.values()[prayer.ordinal() + 1]);
    }

    /** From now to that moment as "Xh:Ym:Zs", seconds rounded up; "0h:0m:0s" once it is reached. */
    public String getLeftTime(Date time) {
        long s = Math.max(0, (time.getTime() - System.currentTimeMillis() + 999) / 1000);
        return s / 3600 + "h:" + s / 60 % 60 + "m:" + s % 60 + "s";
    }
}
