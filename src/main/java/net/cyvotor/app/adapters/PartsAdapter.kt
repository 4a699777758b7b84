/*
 * Binds Parts items to the same list_item layout that ChaptersAdapter uses, showing the part
 * number and the English and Arabic titles. getView inflates a row and caches its child views in a
 * ViewHolder tag only for new rows, and reuses that tag for recycled ones. It then starts the
 * entry animation and sets the text on every bind.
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
import net.cyvotor.app.model.Parts

class PartsAdapter(private val dataSet: ArrayList<Parts>, mContext: Context) :
    ArrayAdapter<Parts>(mContext, R.layout.list_item, dataSet), View.OnClickListener {
    private var lastPosition = -1

    override fun onClick(v: View) {
    }

    private class ViewHolder {
        var tvSerialNo: TextView? = null
        var tvEnglishTitle: TextView? = null
        var tvArabicTitle: TextView? = null
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Get the data item for this position
        val item: Parts = getItem(position)!!
        // Check if an existing view is being reused, otherwise inflate the view
        val holder: ViewHolder // view lookup cache stored in tag
        val view: View
        if (convertView == null) {
            holder = ViewHolder()
            val inflater: LayoutInflater =
                LayoutInflater.from(context)
            view = inflater.inflate(R.layout.list_item, parent, false)
            holder.tvSerialNo = view.findViewById(R.id.tvSerialNo)
            holder.tvEnglishTitle = view.findViewById(R.id.tvEnglishTitle)
            holder.tvArabicTitle = view.findViewById(R.id.tvArabicTitle)
            view.tag = holder
        } else {
            // This works only if the recycled row came from this adapter, since the tag is cast
            // without a check.
            holder = convertView.tag as ViewHolder
            view = convertView
        }
        // The animation restarts on every bind, so rows animate again as they scroll back into
        // view.
        val animation: Animation = AnimationUtils.loadAnimation(
            context,
            R.anim.right_from_left
        )
        view.startAnimation(animation)
        lastPosition = position

        // part_no is shown as the serial number, as chapter_no is in ChaptersAdapter.
        holder.tvSerialNo!!.text = item.part_no.toString()
        holder.tvEnglishTitle!!.text = item.english_title
        holder.tvArabicTitle!!.text = item.arabic_title
        // Return the completed view to render on screen
        return view
    }
}
