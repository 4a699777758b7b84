/*
 * Shows the general Hajj page. Its single image opens PreviewActivity with the drawable
 * R.drawable.hajj_procedure. The host must implement OnFragmentInteractionListener, and it is
 * registered with BaseFragment between onAttach and onDetach.
 */
package net.cyvotor.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

@Suppress("UNUSED_PARAMETER")
class HajjFragment : BaseFragment(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_hajj, container, false)

        view.findViewById<ImageView>(R.id.imgHajj).setOnClickListener(this)

        return view
    }

    /**
     * onClick is written as a when expression, so it must be exhaustive. The empty else branch
     * covers every other id and yields Unit, which matches the function's return type.
     */
    override fun onClick(v: View?) = when (v!!.id) {
        R.id.imgHajj -> {
            val mIntent = Intent(activity, PreviewActivity::class.java)
            mIntent.putExtra("ImageResID", R.drawable.hajj_procedure)
            startActivity(mIntent)
        }
        else -> {
        }
    }

    /**
     * Rejects hosts that do not implement OnFragmentInteractionListener by throwing, before any
     * listener is set.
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

    override fun onDetach() {
        super.onDetach()
        setListener(null)
    }

    companion object {
        @JvmStatic
        fun newInstance() = HajjFragment()
    }
}
