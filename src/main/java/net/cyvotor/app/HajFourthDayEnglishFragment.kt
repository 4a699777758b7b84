/*
 * Shows the fourth-day pictures and opens a full-screen preview of a tapped picture. onCreateView
 * inflates the layout and sets the fragment as click listener on seven ImageViews. onClick maps
 * the tapped id to a drawable resource and starts PreviewActivity with it as an extra. The
 * inherited listener is assigned in onAttach and cleared in onDetach, so the host activity must
 * implement OnFragmentInteractionListener.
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
 * Use the [HajFourthDayEnglishFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class HajFourthDayEnglishFragment : BaseFragment(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The returned view is added to container by the fragment manager, so attachToRoot stays
        // false; container only gives layout parameters.
        val view: View = inflater.inflate(R.layout.fragment_hajj_fourthday_english,
            container, false)

        // All seven ids must be in the inflated layout, otherwise findViewById gives null and
        // setOnClickListener throws while the view is being built.
        view.findViewById<ImageView>(R.id.iv_Mina).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.iv_Small).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.iv_Medium).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.iv_Big).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.iv_MinaDay).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.iv_Makka).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.iv_StayMinaNight).setOnClickListener(this)

        return view
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Checked on each attach, so a host lacking the interface fails at once with the
        // RuntimeException below.
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    /**
     * No else branch, so unlisted ids are ignored. Example: a tap on iv_StayMinaNight starts
     * PreviewActivity with ImageResID set to R.drawable.mina_night.
     */
    override fun onClick(view: View?) {
        // Preview Activity to See Images
        when (view!!.id) {
            R.id.iv_Mina -> {
                val intent = Intent(activity, PreviewActivity::class.java)
                // ImageResID carries an Int drawable id, which the receiving activity has to read
                // under the same key.
                intent.putExtra("ImageResID", R.drawable.mina_day)
                startActivity(intent)
            }
            R.id.iv_Medium -> {
                val intent = Intent(activity, PreviewActivity::class.java)
                // iv_Small, iv_Medium and iv_Big all open the same drawable.
                intent.putExtra("ImageResID", R.drawable.shaitan)
                startActivity(intent)
            }
            R.id.iv_Big -> {
                val intent = Intent(activity, PreviewActivity::class.java)
                intent.putExtra("ImageResID", R.drawable.shaitan)
                startActivity(intent)
            }
            R.id.iv_MinaDay -> {
                val intent = Intent(activity, PreviewActivity::class.java)
                intent.putExtra("ImageResID", R.drawable.mina_day)
                startActivity(intent)
            }
            R.id.iv_Makka -> {
                val intent = Intent(activity, PreviewActivity::class.java)
                intent.putExtra("ImageResID", R.drawable.tawaf)
                startActivity(intent)
            }
            R.id.iv_StayMinaNight -> {
                val intent = Intent(activity, PreviewActivity::class.java)
                intent.putExtra("ImageResID", R.drawable.mina_night)
                startActivity(intent)
            }
            R.id.iv_Small -> {
                val intent = Intent(activity, PreviewActivity::class.java)
                intent.putExtra("ImageResID", R.drawable.shaitan)
                startActivity(intent)
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the listener releases the detached host.
        listener = null
    }

    companion object {

        /**
         * Use this factory method to create a new instance of
         * this fragment.
         * @return A new instance of fragment HajFourthDayEnglishFragment.
         */
        @JvmStatic
        fun newInstance(): HajFourthDayEnglishFragment {
            // No arguments Bundle is set, so each instance starts without per-instance state.
            return HajFourthDayEnglishFragment()
        }
    }
}
