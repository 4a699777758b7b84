/*
 * Shows the Urdu layout of pictures for this step and opens a full-screen preview of a tapped
 * picture. onCreateView inflates the layout and makes the fragment the click listener of seven
 * ImageViews. onClick turns the clicked id into a drawable resource id and starts PreviewActivity
 * with it as an extra. The inherited listener is set in onAttach and cleared in onDetach, so the
 * host activity has to implement OnFragmentInteractionListener.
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
 * Use the [HajFifthDayUrduFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class HajFifthDayUrduFragment : BaseFragment(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is not attached to container here; the fragment manager does that with the
        // returned view, and container only provides layout parameters.
        val view: View = inflater.inflate(R.layout.fragment_hajj_fifthhday_urdu,
            container, false)

        // All seven ids have to be present in the Urdu layout, or findViewById returns null and
        // the listener call throws during view creation.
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
        // Attaching to a host that does not implement the interface throws immediately, so the
        // mismatch shows up at attach time.
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    /**
     * Ids outside the when do nothing, as there is no else branch. Example: tapping iv_Mina starts
     * PreviewActivity with ImageResID equal to R.drawable.mina_day.
     */
    override fun onClick(view: View?) {
        // Preview Activity to See Images
        when (view!!.id) {
            R.id.iv_Mina -> {
                val intent = Intent(activity, PreviewActivity::class.java)
                // ImageResID holds an Int resource id, which the receiving activity has to read
                // under the same key.
                intent.putExtra("ImageResID", R.drawable.mina_day)
                startActivity(intent)
            }
            R.id.iv_Medium -> {
                val intent = Intent(activity, PreviewActivity::class.java)
                // iv_Small, iv_Medium and iv_Big all lead to one drawable.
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
        // Clearing the listener lets go of the detached host.
        listener = null
    }

    companion object {

        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment HajFifthDayUrduFragment.
         */
        @JvmStatic
        fun newInstance(): HajFifthDayUrduFragment {
            // No arguments are attached, so every instance starts the same.
            return HajFifthDayUrduFragment()
        }
    }
}
