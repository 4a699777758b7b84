/*
 * Inflates the Urdu second-day layout and routes taps on its ten images to PreviewActivity,
 * passing each image's mapped drawable under "ImageResID". All ten images share this fragment as
 * click listener, so onClick's id switch alone decides which drawable is shown. The ids and
 * drawables match HajSecondDayEnglishFragment exactly; only the layout resource differs, so a
 * mapping change made in one is not picked up by the other. The inherited listener is set on
 * attach and cleared on detach.
 */
package net.cyvotor.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

class HajSecondDayUrduFragment : BaseFragment(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The view is not attached here (attachToRoot false) because the fragment manager places
        // it in the container.
        val view = inflater.inflate(R.layout.fragment_hajj_secondday_urdu, container, false)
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
        // Attaching to a host that does not implement OnFragmentInteractionListener throws a
        // RuntimeException instead of continuing with no listener.
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    companion object {

        /**
         * It takes no arguments, so every instance shows the same layout and mapping.
         */
        @JvmStatic fun newInstance(): HajSecondDayUrduFragment {
            return HajSecondDayUrduFragment()
        }
    }

    override fun onClick(v: View?) {
        // All ten registered ids are handled and any other id is ignored. iv_Arfaat and
        // iv_ArfaatMaidan both open arafat, and iv_Muzdalifa and iv_MuzdalifaNight both open
        // muzdalifa_night.
        when(v!!.id){
            R.id.iv_Arfaat -> {
                val intent1 = Intent(activity, PreviewActivity::class.java)
                // The extra key "ImageResID" is identical in every branch and in the English
                // fragment, so it must change in all of them together.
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
                val intent4 = Intent(activity, PreviewActivity::class.java)
                intent4.putExtra("ImageResID", R.drawable.namaz_qayam)
                startActivity(intent4)
            }

            R.id.iv_AsarNamaz -> {
                val intent6 = Intent(activity, PreviewActivity::class.java)
                intent6.putExtra("ImageResID", R.drawable.arfaat_namaz)
                startActivity(intent6)
            }
            R.id.iv_Muzdalifa -> {
                val intent7 = Intent(activity, PreviewActivity::class.java)
                intent7.putExtra("ImageResID", R.drawable.muzdalifa_night)
                startActivity(intent7)
            }
            R.id.iv_MuzdalifaNamaz -> {
                val intent8 = Intent(activity, PreviewActivity::class.java)
                intent8.putExtra("ImageResID", R.drawable.muzdalifa_namaz)
                startActivity(intent8)
            }
            R.id.iv_MuzdalifaNight -> {
                val intent9 = Intent(activity, PreviewActivity::class.java)
                intent9.putExtra("ImageResID", R.drawable.muzdalifa_night)
                startActivity(intent9)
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
        // Dropped on detach so the fragment holds no reference to the host afterwards.
        listener = null
    }
}
