/*
 * Binds Chapters items to list_item rows, showing the chapter number and the English and Arabic
 * titles. getView reuses a recycled row when one is offered and reads its cached views from the
 * ViewHolder in its tag; otherwise it inflates and caches a new row. Either way, the row then
 * plays an entry animation before its text is set.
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
import net.cyvotor.app.model.Chapters

class ChaptersAdapter(private val dataSet: ArrayList<Chapters>, mContext: Context) :
    ArrayAdapter<Chapters>(mContext, R.layout.list_item, dataSet),
    View.OnClickListener {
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
        val item: Chapters = getItem(position)!!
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
            // This relies on every recycled row having been inflated here with a ViewHolder tag.
            holder = convertView.tag as ViewHolder
            view = convertView
        }
        // The animation is loaded and started on every bind, recycled rows included, so rows slide
        // in again each time they scroll into view.
        val animation: Animation = AnimationUtils.loadAnimation(
            context,
            R.anim.right_from_left
        )
        view.startAnimation(animation)
        lastPosition = position

        holder.tvSerialNo!!.text = item.chapter_no.toString()
        holder.tvEnglishTitle!!.text = item.english_title
        holder.tvArabicTitle!!.text = item.arabic_title
        // Return the completed view to render on screen
        return view
    }
}
