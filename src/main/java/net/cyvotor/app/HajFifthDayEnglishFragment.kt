/*
 * Shows the pictures for this step and opens a full-screen preview of whichever picture is tapped.
 * onCreateView inflates the layout and registers the fragment itself as click listener on seven
 * ImageViews. onClick then maps the tapped view's id to a drawable resource and starts
 * PreviewActivity with it. onAttach and onDetach set and clear the inherited listener, so the host
 * activity must implement OnFragmentInteractionListener.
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
 * Use the [HajFifthDayEnglishFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class HajFifthDayEnglishFragment : BaseFragment(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; container only supplies layout parameters here.
        val view: View = inflater.inflate(R.layout.fragment_hajj_fifthhday_english,
            container, false)

        // Each of these seven ids must exist in the inflated layout, otherwise findViewById yields
        // null and setOnClickListener throws while the view is built.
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
        // Checked on every attach, so a host that lacks the interface fails here with the
        // RuntimeException below rather than later.
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    /**
     * The when has no else branch, so ids not listed are ignored. Example: a tap on iv_Makka
     * starts PreviewActivity with ImageResID set to R.drawable.tawaf.
     */
    override fun onClick(view: View?) {
        // Preview Activity to See Images
        when (view!!.id) {
            R.id.iv_Mina -> {
                val intent = Intent(activity, PreviewActivity::class.java)
                // The extra is an Int drawable resource id; the receiving activity has to read it
                // under the same key ImageResID.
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
                intent.putExtra("ImageResID", R.drawable.mina_day)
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
        // Dropping the listener releases the reference to the host once it is detached.
        listener = null
    }

    companion object {

        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment HajFifthDayEnglishFragment.
         */
        @JvmStatic
        fun newInstance(): HajFifthDayEnglishFragment {
            // No arguments Bundle is set, so the instance carries no per-instance state.
            return HajFifthDayEnglishFragment()
        }
    }
}
