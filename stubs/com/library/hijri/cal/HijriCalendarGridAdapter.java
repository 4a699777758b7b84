// A small stand-in for the unserved Hijri calendar library (com.library.hijri.cal), handing on to Caldroid's
// CaldroidGridAdapter; each cell shows the day and, smaller, its Hijri day (moved by DATE_CORRECTION).
package com.library.hijri.cal;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;

import com.library.hijricalendar.HijriCalendarDate;
import com.roomorama.caldroid.CaldroidGridAdapter;
import com.roomorama.caldroid.CellView;

import hirondelle.date4j.DateTime;

import java.util.Calendar;
import java.util.Map;

public class HijriCalendarGridAdapter extends CaldroidGridAdapter {
    public HijriCalendarGridAdapter(Context context, int month, int year, Map<String, Object> caldroidData,
                                    Map<String, Object> extraData) {
        super(context, month, year, caldroidData, extraData);
    }

    @Override
    protected void customizeTextView(int position, CellView cellView) {
        super.customizeTextView(position, cellView);
        DateTime d = datetimeList.get(position);
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(d.getYear(), d.getMonth() - 1, d.getDay());
        SpannableString hijri = new SpannableString("\n" + HijriCalendarDate.getSimpleDateDay(day,
                HijriCalendarFragment.DATE_CORRECTION));
        hijri.setSpan(new RelativeSizeSpan(0.7f), 0, hijri.length(), 0);
        cellView.append(hijri);
    }
}
