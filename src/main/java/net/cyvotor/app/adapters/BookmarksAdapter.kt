/*
 * Turns a list of Bookmarks into bookmark_item rows for a ListView, each showing a number, two
 * titles and a page, with a delete button. getView inflates a row only when no recycled view is
 * offered, and it caches the row's child views in a ViewHolder stored in the tag so that rebinds
 * skip the lookups. Deleting removes the bookmark through BookmarkUtil first and then from this
 * adapter's list, after which ArrayAdapter by default tells the list to redraw.
 */
package net.cyvotor.app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import net.cyvotor.app.R
import net.cyvotor.app.model.Bookmarks
import net.cyvotor.app.utils.BookmarkUtil

class BookmarksAdapter(dataSet: ArrayList<Bookmarks>, mContext: Context) :
    ArrayAdapter<Bookmarks>(mContext, R.layout.bookmark_item, dataSet),
    View.OnClickListener {
    private var lastPosition = -1

    override fun onClick(v: View) {

    }

    private class ViewHolder {
        var tvSerialNo: TextView? = null
        var tvEnglishTitle: TextView? = null
        var tvArabicTitle: TextView? = null
        var tvPageNo: TextView? = null
        var btnDelete: ImageView? = null
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Get the data item for this position
        val dataModel: Bookmarks = getItem(position)!!
        // Check if an existing view is being reused, otherwise inflate the view
        val viewHolder: ViewHolder // view lookup cache stored in tag
        val result: View
        if (convertView == null) {
            viewHolder = ViewHolder()
            val inflater: LayoutInflater =
                LayoutInflater.from(context)
            result = inflater.inflate(R.layout.bookmark_item, parent, false)
            viewHolder.tvSerialNo = result.findViewById(R.id.tvSerialNo)
            viewHolder.tvEnglishTitle = result.findViewById(R.id.tvEnglishTitle)
            viewHolder.tvArabicTitle = result.findViewById(R.id.tvArabicTitle)
            viewHolder.tvPageNo = result.findViewById(R.id.tvPageNo)
            viewHolder.btnDelete = result.findViewById(R.id.btnDelete)
            result.tag = viewHolder
        } else {
            // Recycled views are assumed to be rows inflated here, so the tag is cast without a
            // check.
            viewHolder = convertView.tag as ViewHolder
            result = convertView
        }
        lastPosition = position

        viewHolder.tvSerialNo!!.text = dataModel.chapter_part_no.toString()
        viewHolder.tvEnglishTitle!!.text = dataModel.english_title
        viewHolder.tvArabicTitle!!.text = dataModel.arabic_title
        // The shown page is page_no plus startPage plus one, so page_no 4 with startPage 20
        // displays 25.
        viewHolder.tvPageNo!!.text = (dataModel.page_no + dataModel.startPage + 1).toString()
        // The listener is set again on each bind so that a recycled row's button removes the
        // bookmark the row now shows, not one bound earlier.
        viewHolder.btnDelete!!.setOnClickListener(
            View.OnClickListener {
                // For example, chapter_part_no 3, startPage 20, endPage 40 and page_no 4 give
                // "3_20_40_4".
                val id =
                    (dataModel.chapter_part_no.toString() + "_" + dataModel.startPage + "_" + dataModel.endPage + "_" + dataModel.page_no)
                BookmarkUtil.remove(id, context)
                remove(dataModel)
            }
        )
        // Return the completed view to render on screen
        return result
    }
}
