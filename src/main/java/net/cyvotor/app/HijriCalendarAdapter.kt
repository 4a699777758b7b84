/*
 * Draws one day cell of the Hijri month grid, reusing a recycled view or inflating custom_cell.
 * Text color and background are decided in order. First, days from an adjacent month are grayed.
 * Next come disabled days, which are those outside min/max or listed in disableDates. Then come
 * selected days. Only a cell that is neither disabled nor selected gets today's red border or the
 * plain cell background. The superclass's setCustomResources runs last on the finished cell.
 */
package net.cyvotor.app

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.library.hijri.cal.HijriCalendarGridAdapter

class HijriCalendarAdapter (context:Context,
        month:Int,
        year:Int,
        caldroidData:HashMap<String, Any>,
        extraData:HashMap<String, Any>):HijriCalendarGridAdapter(context,  month, year,
        caldroidData, extraData){
    override fun getView(position:Int, convertView:View?, parent:ViewGroup):View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // For reuse
        var convertView = convertView
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.custom_cell, null)
        }

        // Padding is saved before any background is set, because setting a drawable background can
        // replace the view's padding; it is restored near the end.
        val paddingTop = convertView!!.paddingTop
        val paddingLeft = convertView.paddingLeft
        val paddingBottom = convertView.paddingBottom
        val paddingRight = convertView.paddingRight


        val tv1 = convertView.findViewById<TextView>(R.id.tv1)
        val tv2 = convertView.findViewById<TextView>(R.id.tv2)

        val dateTime = this.datetimeList!![position]
        // Set color of the dates in previous / next month
        if (dateTime.month != this.month) {
            tv1.setTextColor(ContextCompat.getColor(context,R.color.color_darker_gray))
        } else {
            tv1.setTextColor(ContextCompat.getColor(context,android.R.color.black))
        }

        var shouldResetDisabledView = false
        var shouldResetSelectedView = false

        // Customize for disabled dates and date outside min/max dates
        if (minDateTime != null && dateTime.lt(minDateTime) ||
                maxDateTime != null && dateTime.gt(maxDateTime) ||
                disableDates != null && disableDates!!.indexOf(dateTime) != -1) {

            tv1.setTextColor(com.library.hijri.cal.HijriCalendarFragment.disabledTextColor)

            val bg = com.library.hijri.cal.HijriCalendarFragment.disabledBackgroundDrawable
            // -1 means no custom drawable was configured, so the default disable_cell is used.
            if (bg == -1) {
                convertView.setBackgroundResource(R.drawable.disable_cell)
            } else {
                convertView.setBackgroundResource(bg)
            }

            // If today is disabled, it still gets a red border, on a gray background.
            if (dateTime == getToday()) {
                convertView.setBackgroundResource(R.drawable.red_border_gray_bg)
            }

        } else {
            shouldResetDisabledView = true
        }

        // Customize for selected dates
        if (selectedDates != null && selectedDates!!.indexOf(dateTime) != -1) {
            val selectedBg = com.library.hijri.cal.HijriCalendarFragment.selectedBackgroundDrawable
            if (selectedBg != -1) {
                convertView.setBackgroundResource(selectedBg)
            } else {
                convertView.setBackgroundColor(ContextCompat.getColor(context,R.color.color_sky_blue))
            }

            tv1.setTextColor(com.library.hijri.cal.HijriCalendarFragment.selectedTextColor)

        } else {
            shouldResetSelectedView = true
        }

        // Recycled views keep their old background, so a cell that is neither disabled nor
        // selected must have its background set here explicitly.
        if (shouldResetDisabledView && shouldResetSelectedView) {
            // Customize for today
            if (dateTime == getToday()) {
                convertView.setBackgroundResource(R.drawable.red_border)
            } else {
                convertView.setBackgroundResource(R.drawable.cell_bg)
            }
        }


        // The Gregorian day number is shown as plain text, so day 7 becomes "7".
        tv1.text = ""+dateTime.day!!
        tv2.text = "Hi"
        convertView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        // Called last, so anything it changes is applied over the styling above.
        setCustomResources(dateTime, convertView, tv1)
        return convertView
    }
}
