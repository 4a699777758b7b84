/*
 * Shows saved cities as city_item rows, each labelled with the city and country name and carrying
 * a delete button. getView reuses recycled rows through the ViewHolder in their tag and replays
 * the entry animation on every bind. It then wires the button to drop the city from CityUtil's
 * storage and from this adapter's list, which by default refreshes the ListView.
 */
package net.cyvotor.app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import net.cyvotor.app.R
import net.cyvotor.app.model.Cities
import net.cyvotor.app.utils.CityUtil

class CitiesAdapter(dataSet: ArrayList<Cities>, mContext: Context) :
    ArrayAdapter<Cities>(mContext, R.layout.city_item, dataSet) {
    private var lastPosition = -1

    private class ViewHolder {
        var tvCityName: TextView? = null
        var btnDelete: ImageView? = null
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Get the data item for this position
        val dataModel: Cities = getItem(position)!!
        // Check if an existing view is being reused, otherwise inflate the view
        val viewHolder: ViewHolder // view lookup cache stored in tag
        val result: View
        if (convertView == null) {
            viewHolder = ViewHolder()
            val inflater: LayoutInflater =
                LayoutInflater.from(context)
            result = inflater.inflate(R.layout.city_item, parent, false)
            viewHolder.tvCityName = result.findViewById(R.id.tvCityName)
            viewHolder.btnDelete = result.findViewById(R.id.btnDelete)
            result.tag = viewHolder
        } else {
            viewHolder = convertView.tag as ViewHolder
            result = convertView
        }
        // The animation starts on every bind, so recycled rows animate each time they return to
        // view.
        val animation: Animation = AnimationUtils.loadAnimation(
            context,
            R.anim.right_from_left
        )
        result.startAnimation(animation)
        lastPosition = position

        // A city Cairo in Egypt is shown as "Cairo, Egypt".
        viewHolder.tvCityName!!.text = dataModel.CityName + ", " + dataModel.CountryName
        // The listener is replaced on each bind so that a recycled row's button deletes the city
        // now shown, by its id, rather than one bound earlier.
        viewHolder.btnDelete!!.setOnClickListener(
            View.OnClickListener {
                val id = dataModel.id
                CityUtil.remove(id, context)
                remove(dataModel)
            }
        )
        // Return the completed view to render on screen
        return result
    }
}
