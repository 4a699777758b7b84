// A small stand-in for the unserved Hijri calendar library (com.library.hijri.cal), handing on to Caldroid's
// CaldroidListener.
package com.library.hijri.cal;

import com.roomorama.caldroid.CaldroidListener;

public abstract class HijriCalendarListener extends CaldroidListener {
}
