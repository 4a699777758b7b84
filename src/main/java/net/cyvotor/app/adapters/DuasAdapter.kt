/*
 * Binds Duas items to dua_item rows showing a serial number, the romanised text and the Arabic
 * text. getView inflates a row and caches its three TextViews in a ViewHolder tag only when no
 * recycled view is given; otherwise it reads that tag back. Every bind then restarts the
 * right_from_left animation before filling in the text.
 */
package net.cyvotor.app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ArrayAdapter
import android.widget.TextView

import net.cyvotor.app.R
import net.cyvotor.app.model.Duas

class DuasAdapter(dataSet: ArrayList<Duas>, mContext: Context) :
    ArrayAdapter<Duas>(mContext, R.layout.dua_item, dataSet) {
    private var lastPosition = -1

    private class ViewHolder {
        var tvSerialNo: TextView? = null
        var tvDua: TextView? = null
        var tvDuaArabic: TextView? = null
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Get the data item for this position
        val item: Duas = getItem(position)!!
        // Check if an existing view is being reused, otherwise inflate the view
        val holder: ViewHolder // view lookup cache stored in tag
        val view: View
        if (convertView == null) {
            holder = ViewHolder()
            val inflater: LayoutInflater =
                LayoutInflater.from(context)
            view = inflater.inflate(R.layout.dua_item, parent, false)
            holder.tvSerialNo = view.findViewById(R.id.tvSerialNo)
            holder.tvDua = view.findViewById(R.id.tvDua)
            holder.tvDuaArabic = view.findViewById(R.id.tvDuaArabic)
            view.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
            view = convertView
        }
        // The animation is loaded on each call, so a row animates whenever it is bound, including
        // on scroll.
        val animation: Animation = AnimationUtils.loadAnimation(
            context,
            R.anim.right_from_left
        )
        view.startAnimation(animation)
        lastPosition = position

        // The serial shown is the item's id, not its position, so gaps or an unsorted list show
        // through.
        holder.tvSerialNo!!.text = item.id.toString()
        holder.tvDua!!.text = item.duaRoman
        holder.tvDuaArabic!!.text = item.duaArabic
        // Return the completed view to render on screen
        return view
    }
}
