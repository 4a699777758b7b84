/*
 * Fragment that only inflates the zakat layout. While it is attached, it requires its host to
 * implement OnFragmentInteractionListener and keeps the host as the listener.
 */
package net.cyvotor.app

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * A simple [Fragment] subclass.
 */
class ZakatFragment : BaseFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_zakat, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a host without the listener interface fails at once with a
        // RuntimeException.
        if (context is OnFragmentInteractionListener) {
            setListener(context)
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the listener on detach stops the fragment from holding on to the host after it
        // leaves.
        setListener(null)
    }


    companion object {
        @JvmStatic
        fun newInstance(): ZakatFragment {
            return ZakatFragment()
        }
    }
}
