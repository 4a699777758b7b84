/*
 * Fragment base holding a host-given listener, which stays null until setListener is called.
 */
package net.cyvotor.app;

import android.support.v4.app.Fragment;

/** Pillar and Hajj pages; their host implements OnFragmentInteractionListener. */
public class BaseFragment extends Fragment {

    protected OnFragmentInteractionListener listener;

    public void setListener(OnFragmentInteractionListener listener) {
        this.listener = listener;
    }

    public interface OnFragmentInteractionListener {
        void onListen();
    }
}
