// A small stand-in for the unserved Hijri calendar library (com.library.hijri.cal), handing on to Caldroid
// (com.roomorama:caldroid): a month grid whose cells also show the Hijri day.
package com.library.hijri.cal;

import android.graphics.Color;

import com.roomorama.caldroid.CaldroidFragment;

import java.util.HashMap;

@SuppressWarnings("unchecked")
public class HijriCalendarFragment extends CaldroidFragment {
    /** Days added to every date before it is turned into a Hijri date. */
    public static int DATE_CORRECTION = 0;
    public static int selectedBackgroundDrawable = -1, selectedTextColor = Color.BLACK;

    // The same maps as Caldroid's, typed as the app's adapter takes them.
    protected HashMap<String, Object> caldroidData = (HashMap<String, Object>) super.caldroidData,
            extraData = (HashMap<String, Object>) super.extraData;

    public void setHijriCalendarListener(HijriCalendarListener listener) {
        setCaldroidListener(listener);
    }

    @Override
    protected void retrieveInitialArgs() {
        super.retrieveInitialArgs();
        getCaldroidData(); // fills caldroidData before the grid adapters are made
    }

    @Override
    public HijriCalendarGridAdapter getNewDatesGridAdapter(int month, int year) {
        return new HijriCalendarGridAdapter(getActivity(), month, year, getCaldroidData(), extraData);
    }
}
