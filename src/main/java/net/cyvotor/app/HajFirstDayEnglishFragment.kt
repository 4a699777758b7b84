/*
 * Shows the first-day pictures and opens a full-screen preview of whichever one is tapped.
 * onCreateView inflates the layout and registers the fragment as click listener on five
 * ImageViews. onClick maps the clicked id to a drawable and starts PreviewActivity with it.
 * onAttach requires the host to implement OnFragmentInteractionListener, and onDetach clears the
 * stored reference.
 */
package net.cyvotor.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

/**
 * A simple [Fragment] subclass.
 * Activities that create an instance of this fragment must implement
 * the [BaseFragment.OnFragmentInteractionListener] interface
 * to handle interaction events.
 * Use the [HajFirstDayEnglishFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class HajFirstDayEnglishFragment : BaseFragment(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false since the fragment manager adds the returned view itself;
        // container is used only for layout parameters.
        val view: View = inflater.inflate(R.layout.fragment_hajj_firstday_english,
            container, false)

        // The five ids must exist in this layout, otherwise findViewById returns null and
        // setOnClickListener throws.
        view.findViewById<ImageView>(R.id.iv_kaba).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.iv_MinaDay).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.iv_MinaDayNamaz).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.iv_MinaOfferNamaaz).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.iv_StayMinaNight).setOnClickListener(this)

        return view
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host without the interface fails here at attach time with the RuntimeException below.
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onClick(view: View?) {
        // Each of the five branches opens a different drawable; ids not listed fall through and do
        // nothing. Example: iv_StayMinaNight starts PreviewActivity with ImageResID set to
        // R.drawable.mina_night.
        when (view!!.id) { // Preview Activity all Images
            R.id.iv_kaba -> {
                val intent = Intent(activity, PreviewActivity::class.java)
                // The extra is an Int resource id, read by the receiving activity under the same
                // key ImageResID.
                intent.putExtra("ImageResID", R.drawable.kaba)
                startActivity(intent)
            }
            R.id.iv_MinaDay -> {
                val intent = Intent(activity, PreviewActivity::class.java)
                intent.putExtra("ImageResID", R.drawable.mina_day)
                startActivity(intent)
            }
            R.id.iv_MinaDayNamaz -> {
                val intent = Intent(activity, PreviewActivity::class.java)
                intent.putExtra("ImageResID", R.drawable.mina_offer_namaz)
                startActivity(intent)
            }
            R.id.iv_MinaOfferNamaaz -> {
                val intent = Intent(activity, PreviewActivity::class.java)
                intent.putExtra("ImageResID", R.drawable.namaz_qayam)
                startActivity(intent)
            }
            R.id.iv_StayMinaNight -> {
                val intent = Intent(activity, PreviewActivity::class.java)
                intent.putExtra("ImageResID", R.drawable.mina_night)
                startActivity(intent)
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Releases the reference to the host after detaching.
        listener = null
    }

    companion object {

        /**
         * Use this factory method to create a new instance of
         * this fragment.
         * @return A new instance of fragment HajFirstDayEnglishFragment.
         */
        @JvmStatic
        fun newInstance(): HajFirstDayEnglishFragment {
            // Sets no arguments Bundle, so the fragment has no per-instance state.
            return HajFirstDayEnglishFragment()
        }
    }
}
