/*
 * Shows the activity_hijri_calendar layout and builds a date-range Calendar in onCreate.
 */
package net.cyvotor.app

import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import java.util.Calendar

class HijriCalendarActivity : AppCompatActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hijri_calendar)

            val start = Calendar.getInstance()
            start.set(start.get(Calendar.YEAR)-1, Calendar.JANUARY, 1)
            // Reads the year set on the line above, so for current year Y the result is December
            // 31 of Y (Y-1 plus 1).
            start.set(start.get(Calendar.YEAR)+1, Calendar.DECEMBER, 31)



    }
}
