package net.cyvotor.app

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * A [BaseFragment] subclass.
 * Activities that contain this fragment must implement the
 * [BaseFragment.OnFragmentInteractionListener] interface
 * to handle interaction events.
 * Use the [RozaFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class RozaFragment : BaseFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the view to the container.
        return inflater.inflate(R.layout.fragment_roza, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the listener fails here, at attach time, rather than
        // later on first use.
        if (context is BaseFragment.OnFragmentInteractionListener) {
            setListener(context)
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the listener keeps the fragment from holding on to a detached activity.
        setListener(null)
    }

    companion object {
        @JvmStatic
        fun newInstance() = RozaFragment()
    }
}
