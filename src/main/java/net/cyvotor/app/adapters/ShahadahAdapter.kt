/*
 * Binds an array of strings to a list, one row per entry, using the common_list_english_row layout
 * to show a serial number and a title. Rows are inflated once and then recycled through a
 * ViewHolder kept in the view tag, and each bind replays the right_from_left animation.
 */
package net.cyvotor.app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.BaseAdapter
import android.widget.TextView

import net.cyvotor.app.R

internal class ShahadahAdapter(private val mContext: Context, private val title: Array<String>) : BaseAdapter() {
    private var lastPosition = -1

    override fun getCount(): Int {
        return title.size
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        // Item ids are simply positions, so an id names the same entry only while the title array
        // stays the same.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        val view: View?
        val viewHolder: ViewHolder
        getItem(position)
        if (convertView == null) {
            viewHolder = ViewHolder()
            view = LayoutInflater.from(mContext).inflate(R.layout.common_list_english_row, parent, false)
            viewHolder.tvSerialNo = view.findViewById(R.id.tvSerialNo)
            viewHolder.tvTitle = view.findViewById(R.id.tvTitle)
            view.tag = viewHolder
        } else {
            view = convertView
            // The cast works because views built above get a ViewHolder as their tag.
            viewHolder = convertView.tag as ViewHolder
        }
        val animation = AnimationUtils.loadAnimation(mContext, R.anim.right_from_left)
        view!!.startAnimation(animation)
        lastPosition = position
        // Serial numbers are 1-based: position 0 shows "1" and position 4 shows "5".
        viewHolder.tvSerialNo!!.text = (position + 1).toString()
        viewHolder.tvTitle!!.text = title[position]
        return view
    }

    private class ViewHolder {
        internal var tvSerialNo: TextView? = null
        internal var tvTitle: TextView? = null
    }
}
