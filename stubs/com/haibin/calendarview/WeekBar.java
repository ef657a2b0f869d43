package com.haibin.calendarview;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stand-in for haibin CalendarView's WeekBar (not served by the registry): the row above the
 * month grid that holds the week-day names; a subclass inflates its own labels into it.
 */
public class WeekBar extends LinearLayout {

    public WeekBar(Context context) {
        super(context);
    }
}
