/*
 * Screen that shows NoteCalendarFragment under a calendar title, with the status bar in the
 * calendar background colour.
 */
package com.jaltavel.v1.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import com.bytsh.bytshlib.utility.StatusBarUtil;
import com.jaltavel.binding.CalendarBinding;
import com.jaltavel.v1.adapter2.NoteCalendarFragment;

import ultranotes.notebook.notepad.notes.R;

public class CalendarActivity extends BaseThisActivity {
    CalendarBinding binding;
    NoteCalendarFragment calendarFragment;

    public static void start(Context context) {
        Intent intent = new Intent(context, CalendarActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void bindListeners() {
        // Runs after initLayout in the base onCreate, so fl_container already exists when the
        // fragment is placed in it; replace swaps out whatever fragment the container holds.
        setTitleRes(R.string.calendar);
        calendarFragment = new NoteCalendarFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_container, calendarFragment, "CALENDAR");
        transaction.commit();
    }

    @Override
    public void initLayout() {
        binding = CalendarBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        StatusBarUtil.setColor(this, getColor(R.color.calendar_background), 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void loadData() {

    }
}
