/*
 * Fragment that shows the fragment_shahadah layout with no data of its own; its only logic ties
 * the host activity to the listener held through BaseFragment.
 */
package net.cyvotor.app

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlin.jvm.JvmStatic

class ShahadahFragment : BaseFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_shahadah, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast with a RuntimeException if the host does not implement
        // OnFragmentInteractionListener; otherwise hands the host to setListener, and onDetach
        // clears it by passing null.
        if (context is OnFragmentInteractionListener) {
            setListener(context)
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        setListener(null)
    }

    companion object {

        @JvmStatic
        fun newInstance(): ShahadahFragment {
            return ShahadahFragment()
        }
    }
}
