/*
 * Inflates an image layout and, when one of its images is tapped, opens PreviewActivity with that
 * image's mapped drawable id in the "ImageResID" extra. onCreateView registers the fragment itself
 * as click listener for every image, so the id switch in onClick is the only routing point. An
 * image added to the layout needs both a registration line there and a branch in onClick. onAttach
 * and onDetach keep the inherited listener set only while the fragment is attached to a host that
 * implements OnFragmentInteractionListener.
 */
package net.cyvotor.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

class HajFourthDayUrduFragment : BaseFragment(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_hajj_fourthday_urdu, container, false)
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
        // A host that does not implement OnFragmentInteractionListener makes attachment fail at
        // once with a RuntimeException, rather than leaving listener unset.
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    companion object {

        /**
         * It takes no arguments, so every instance shows the same layout and the same
         * image-to-drawable mapping.
         */
        @JvmStatic fun newInstance(): HajFourthDayUrduFragment {
            return HajFourthDayUrduFragment()
        }
    }

    override fun onClick(v: View?) {
        // An id with no branch falls through and nothing happens. Several images share a drawable:
        // iv_Small, iv_Medium and iv_Big all open shaitan, and iv_Mina and iv_MinaDay both open
        // mina_day.
        when(v!!.id){
            R.id.iv_Mina -> {
                val intent1 = Intent(activity, PreviewActivity::class.java)
                intent1.putExtra("ImageResID", R.drawable.mina_day)
                startActivity(intent1)
            }

            R.id.iv_Small -> {
                val intent2 = Intent(activity, PreviewActivity::class.java)
                intent2.putExtra("ImageResID", R.drawable.shaitan)
                startActivity(intent2)
            }
            R.id.iv_Medium -> {
                val intent3 = Intent(activity, PreviewActivity::class.java)
                intent3.putExtra("ImageResID", R.drawable.shaitan)
                startActivity(intent3)
            }
            R.id.iv_Big -> {
                val intent4 = Intent(activity, PreviewActivity::class.java)
                intent4.putExtra("ImageResID", R.drawable.shaitan)
                startActivity(intent4)
            }
            R.id.iv_MinaDay -> {
                val intent5 = Intent(activity, PreviewActivity::class.java)
                intent5.putExtra("ImageResID", R.drawable.mina_day)
                startActivity(intent5)
            }
            R.id.iv_StayMinaNight -> {
                val intent6 = Intent(activity, PreviewActivity::class.java)
                intent6.putExtra("ImageResID", R.drawable.mina_night)
                startActivity(intent6)
            }
            R.id.iv_Makka -> {
                val intent7 = Intent(activity, PreviewActivity::class.java)
                intent7.putExtra("ImageResID", R.drawable.tawaf)
                startActivity(intent7)
            }
        }
    }
    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment keeps no reference to the host once it is detached.
        listener = null
    }
}
