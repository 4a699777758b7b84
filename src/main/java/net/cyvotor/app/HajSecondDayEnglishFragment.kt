/*
 * Inflates the English second-day layout of ten tappable images and, on a tap, opens
 * PreviewActivity with the drawable mapped to that image in the "ImageResID" extra. onCreateView
 * registers the fragment as click listener for all ten images, and onClick maps each id to one
 * drawable. Adding an image therefore takes a registration line and a matching branch. The image
 * ids and the mapping are the same as in HajSecondDayUrduFragment; only the inflated layout
 * differs, so the two stay aligned only if they are edited together. onAttach sets the inherited
 * listener and onDetach clears it.
 */
package net.cyvotor.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

class HajSecondDayEnglishFragment : BaseFragment(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        val view = inflater.inflate(R.layout.fragment_hajj_secondday_english, container, false)
        view.findViewById<ImageView>(R.id.iv_minaFajr).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.iv_Arfaat).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.iv_ArfaatMaidan).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.iv_MinaOfferNamaaz).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.iv_VaqoofArfaat).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.iv_AsarNamaz).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.iv_ArfaatNight).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.iv_Muzdalifa).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.iv_MuzdalifaNamaz).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.iv_MuzdalifaNight).setOnClickListener(this)
        return view
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement OnFragmentInteractionListener makes attachment fail at
        // once with a RuntimeException.
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    companion object {

        /**
         * It takes no arguments, so every instance behaves identically.
         */
        @JvmStatic fun newInstance(): HajSecondDayEnglishFragment {
            return HajSecondDayEnglishFragment()
        }
    }

    override fun onClick(v: View?) {
        // Each of the ten registered ids has its own branch; any other id does nothing. Some
        // drawables are shared: iv_Arfaat and iv_ArfaatMaidan both open arafat, and iv_Muzdalifa
        // and iv_MuzdalifaNight both open muzdalifa_night.
        when(v!!.id){
            R.id.iv_Arfaat -> {
                val intent1 = Intent(activity, PreviewActivity::class.java)
                // Every branch here, and in the other fragments shown, puts the drawable under the
                // same "ImageResID" key, so renaming it means changing every branch.
                intent1.putExtra("ImageResID", R.drawable.arafat)
                startActivity(intent1)
            }
            R.id.iv_ArfaatMaidan -> {
                val intent2 = Intent(activity, PreviewActivity::class.java)
                intent2.putExtra("ImageResID", R.drawable.arafat)
                startActivity(intent2)
            }
            R.id.iv_ArfaatNight -> {
                val intent3 = Intent(activity, PreviewActivity::class.java)
                intent3.putExtra("ImageResID", R.drawable.arfaat_night)
                startActivity(intent3)
            }

            R.id.iv_MinaOfferNamaaz -> {
                val intent5 = Intent(activity, PreviewActivity::class.java)
                intent5.putExtra("ImageResID", R.drawable.namaz_qayam)
                startActivity(intent5)
            }

            R.id.iv_AsarNamaz -> {
                val intent7 = Intent(activity, PreviewActivity::class.java)
                intent7.putExtra("ImageResID", R.drawable.arfaat_namaz)
                startActivity(intent7)
            }
            R.id.iv_Muzdalifa -> {
                val intent8 = Intent(activity, PreviewActivity::class.java)
                intent8.putExtra("ImageResID", R.drawable.muzdalifa_night)
                startActivity(intent8)
            }
            R.id.iv_MuzdalifaNamaz -> {
                val intent9 = Intent(activity, PreviewActivity::class.java)
                intent9.putExtra("ImageResID", R.drawable.muzdalifa_namaz)
                startActivity(intent9)
            }
            R.id.iv_MuzdalifaNight -> {
                val intent10 = Intent(activity, PreviewActivity::class.java)
                intent10.putExtra("ImageResID", R.drawable.muzdalifa_night)
                startActivity(intent10)
            }
            R.id.iv_VaqoofArfaat -> {
                val intent11 = Intent(activity, PreviewActivity::class.java)
                intent11.putExtra("ImageResID", R.drawable.vaqoof)
                startActivity(intent11)
            }
            R.id.iv_minaFajr -> {
                val intent12 = Intent(activity, PreviewActivity::class.java)
                intent12.putExtra("ImageResID", R.drawable.mina_fajr)
                startActivity(intent12)
            }
        }
    }
    override fun onDetach() {
        super.onDetach()
        // Cleared so no reference to the host outlives the attachment.
        listener = null
    }
}
