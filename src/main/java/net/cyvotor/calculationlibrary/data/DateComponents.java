/*
 * Gives the adhan date type a name in this package. from lets the library split a Date, then
 * copies year, month and day into this subclass.
 */
package net.cyvotor.calculationlibrary.data;

import java.util.Date;

public class DateComponents extends com.batoulapps.adhan.data.DateComponents {
    public DateComponents(int year, int month, int day) {
        super(year, month, day);
    }

    /** The date in the device's time zone. */
    public static DateComponents from(Date date) {
        com.batoulapps.adhan.data.DateComponents d = com.batoulapps.adhan.data.DateComponents.from(date);
        return new DateComponents(d.year, d.month, d.day);
    }
}
