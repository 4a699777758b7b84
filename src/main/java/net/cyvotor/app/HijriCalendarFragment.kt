/*
 * Subclasses the library's calendar fragment so that each month grid is drawn by
 * HijriCalendarAdapter.
 */
package net.cyvotor.app

import com.library.hijri.cal.HijriCalendarGridAdapter

class HijriCalendarFragment:com.library.hijri.cal.HijriCalendarFragment() {


    override fun getNewDatesGridAdapter(month: Int, year: Int): HijriCalendarGridAdapter {
        return HijriCalendarAdapter(activity!!, month, year,
                caldroidData, extraData)
    }
}
