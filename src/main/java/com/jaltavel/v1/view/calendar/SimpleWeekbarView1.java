/*
 * Builds the calendar's weekday header bar by inflating the cv_week_bar_1 layout into itself as
 * its content.
 */
package com.jaltavel.v1.view.calendar;

import android.content.Context;
import android.view.LayoutInflater;

import com.haibin.calendarview.WeekBar;

import ultranotes.notebook.notepad.notes.R;

/**
 * 周栏
 */
public class SimpleWeekbarView1 extends WeekBar {

    public SimpleWeekbarView1(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.cv_week_bar_1, this, true);
    }

}
