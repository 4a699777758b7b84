/*
 * Shows the Urdu page for the third day of Hajj, with the same eight tappable images and the same
 * image-to-drawable mapping as the English fragment. onCreateView inflates the Urdu layout and
 * registers the fragment as the listener for each image. onClick starts PreviewActivity with the
 * chosen drawable id in "ImageResID". The host is checked and passed to setListener in onAttach,
 * and cleared in onDetach.
 */
package net.cyvotor.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

class HajThirdDayUrduFragment : BaseFragment(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false, so the caller, not the inflater, adds the view to the container.
        val view = inflater.inflate(R.layout.fragment_hajj_thirdday_urdu, container, false)

        view.findViewById<ImageView>(R.id.iv_MuzdalifaFajr).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.iv_Mina).setOnClickListener(this)
        // The Urdu layout uses the id iv_Bigshaitan, spelled differently from iv_BigShaitan in the
        // English fragment, so the id lists of the two fragments cannot simply be shared.
        view.findViewById<ImageView>(R.id.iv_Bigshaitan).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.iv_Sacrifice).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.iv_Shave).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.iv_MinaDay).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.iv_Makka).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.iv_StayMinaNight).setOnClickListener(this)

        return view
    }

    /**
     * Throws a RuntimeException when attached to a context that does not implement
     * OnFragmentInteractionListener. Otherwise that context becomes BaseFragment's listener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            setListener(context)
        } else {
            throw RuntimeException(
                    context.toString() + " must implement OnFragmentInteractionListener"
            )
        }
    }

    /**
     * The tapped view's id selects the drawable. For example, iv_StayMinaNight starts
     * PreviewActivity with ImageResID = R.drawable.mina_night. iv_Mina and iv_MinaDay both pass
     * R.drawable.mina_day. Unlisted ids start nothing, and a null view throws at v!!.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.iv_MuzdalifaFajr -> {
                val mIntent = Intent(activity, PreviewActivity::class.java)
                mIntent.putExtra("ImageResID", R.drawable.muzdalifa_fajr)
                startActivity(mIntent)
            }
            R.id.iv_Mina -> {
                val mIntent = Intent(activity, PreviewActivity::class.java)
                mIntent.putExtra("ImageResID", R.drawable.mina_day)
                startActivity(mIntent)
            }
            R.id.iv_Bigshaitan -> {
                val mIntent = Intent(activity, PreviewActivity::class.java)
                mIntent.putExtra("ImageResID", R.drawable.shaitan)
                startActivity(mIntent)
            }
            R.id.iv_Sacrifice -> {
                val mIntent = Intent(activity, PreviewActivity::class.java)
                mIntent.putExtra("ImageResID", R.drawable.qurbani)
                startActivity(mIntent)
            }
            R.id.iv_Shave -> {
                val mIntent = Intent(activity, PreviewActivity::class.java)
                mIntent.putExtra("ImageResID", R.drawable.hair_cut)
                startActivity(mIntent)
            }
            R.id.iv_MinaDay -> {
                val mIntent = Intent(activity, PreviewActivity::class.java)
                mIntent.putExtra("ImageResID", R.drawable.mina_day)
                startActivity(mIntent)
            }
            R.id.iv_Makka -> {
                val mIntent = Intent(activity, PreviewActivity::class.java)
                mIntent.putExtra("ImageResID", R.drawable.tawaf)
                startActivity(mIntent)
            }
            R.id.iv_StayMinaNight -> {
                val mIntent = Intent(activity, PreviewActivity::class.java)
                mIntent.putExtra("ImageResID", R.drawable.mina_night)
                startActivity(mIntent)
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Resets the listener set in onAttach to null.
        setListener(null)
    }

    companion object {
        /**
         * Returns a plain instance with no arguments. HajjViewActivity instantiates the class
         * directly.
         */
        @JvmStatic
        fun newInstance() = HajThirdDayUrduFragment()
    }
}
