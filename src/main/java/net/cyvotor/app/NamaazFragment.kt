package net.cyvotor.app

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * A simple [Fragment] subclass.
 * Use the [NamaazFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class NamaazFragment : BaseFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_namaaz, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement OnFragmentInteractionListener. Attaching to any other context
        // throws, so it fails at attach time rather than later.
        if (context is BaseFragment.OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared on detach so the fragment keeps no reference to an activity it has left.
        listener = null
    }

    companion object {

        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment NamaazFragment.
         */
        @JvmStatic
        fun newInstance(): NamaazFragment {
            // Takes no arguments, so no Bundle is set.
            return NamaazFragment()
        }
    }

}
