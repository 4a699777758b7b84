/*
 * Lists titles with 1-based serial numbers, and the type flag picks both the row layout and the
 * entry animation. Rows are inflated once and recycled through a ViewHolder kept in the view tag.
 * This means the findViewById lookups happen only once for each inflated view.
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

internal class SubListAdapter(private val mContext: Context, private val title: Array<String>, private val type: Int) : BaseAdapter() {
    private var lastPosition = -1

    override fun getCount(): Int {
        return title.size
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        val view: View?
        val viewHolder: ViewHolder
        getItem(position)
        if (convertView == null) {
            viewHolder = ViewHolder()
            // Only type 1 selects the Urdu row layout, and 0 or any other value gets the English
            // row. type is fixed for the adapter, so recycled views always have the layout this
            // instance chose.
            if (type == 1) {
                view = LayoutInflater.from(mContext).inflate(R.layout.common_list_urdu_row, parent, false)
            } else {
                view = LayoutInflater.from(mContext).inflate(R.layout.common_list_english_row, parent, false)
            }
            viewHolder.tvSerialNo = view!!.findViewById(R.id.tvSerialNo)
            viewHolder.tvTitle = view.findViewById(R.id.tvTitle)
            view.tag = viewHolder
        } else {
            view = convertView
            viewHolder = convertView.tag as ViewHolder
        }
        // This test checks for 0, not 1: type 0 slides in right_from_left, and every other value
        // uses left_from_right. For example, type 1 gives the Urdu layout with left_from_right,
        // and type 2 gives the English layout, also with left_from_right.
        val animation = if (type == 0) AnimationUtils.loadAnimation(mContext, R.anim.right_from_left) else AnimationUtils.loadAnimation(mContext, R.anim.left_from_right)
        view!!.startAnimation(animation)
        lastPosition = position
        // Position 0 shows "1", and the title comes from the same index.
        viewHolder.tvSerialNo!!.text = (position + 1).toString()
        viewHolder.tvTitle!!.text = title[position]
        return view
    }

    private class ViewHolder {
        internal var tvSerialNo: TextView? = null
        internal var tvTitle: TextView? = null
    }
}
