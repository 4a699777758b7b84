/*
 * Supplies a list with one row per title, each row showing the image resource at the same index in
 * img beside that title. getView inflates piller_row only when no recycled view is offered, and it
 * keeps the two child views in a ViewHolder stored as the view's tag, so later binds skip the
 * lookups. Every bind, whether the row is new or recycled, replays the right_from_left animation.
 */
package net.cyvotor.app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import net.cyvotor.app.R

/**
 * title and img are read with the same index, but the row count comes from title alone, so img
 * needs at least as many entries or getView throws for the extra positions.
 */
internal class PillarsAdapter(private val mContext: Context, private val title: Array<String>, private val img: IntArray) : BaseAdapter() {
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
            view = LayoutInflater.from(mContext).inflate(R.layout.piller_row, parent, false)
            viewHolder.imgIcon = view.findViewById(R.id.imgIcon)
            viewHolder.tvTitle = view.findViewById(R.id.tvTitle)
            view.tag = viewHolder
        } else {
            view = convertView
            // This cast relies on the recycled view having been inflated by this method, which is
            // where the tag is set to a ViewHolder.
            viewHolder = convertView.tag as ViewHolder
        }
        val animation = AnimationUtils.loadAnimation(mContext, R.anim.right_from_left)
        view!!.startAnimation(animation)
        lastPosition = position
        // The holder fields are set when the row is inflated, so these assertions hold as long as
        // piller_row contains both ids.
        viewHolder.imgIcon!!.setImageResource(img[position])
        viewHolder.tvTitle!!.text = title[position]
        return view
    }

    private class ViewHolder {
        internal var imgIcon: ImageView? = null
        internal var tvTitle: TextView? = null
    }
}
