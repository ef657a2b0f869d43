/*
 * Shows a calendar dialog opened at a given timestamp's date, lets the user move by month or year
 * and pick a day, and reports the result as a millisecond timestamp string. showForTimestamp sets
 * up the base dialog, wires navigation buttons and title updates to the calendar view, then
 * scrolls to the starting date. The calendar view's selected date is the state that the year
 * buttons and confirm both read.
 */
package com.jaltavel.v1.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.jaltavel.binding.MonthPickerDialogBinding;
import com.haibin.calendarview.CalendarView;

import java.util.Calendar;

public class MonthPickerDialog extends BaseDialog {
    MonthPickerDialogBinding binding;

    public MonthPickerDialog(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        binding = MonthPickerDialogBinding.inflate(LayoutInflater.from(context));
        return binding.getRoot();
    }

    public <T> void showForTimestamp(long timestamp, IOnClickCallback<T> callback) {
        super.setupDialog(callback);
        // Nothing is wired if the base setup produced no content view.
        if (this.contentView == null) {
            return;
        }

        // Dims the screen behind the dialog at 0.85.
        this.setDimAmount(0.85f);

        binding.btnNextMonth.setOnClickListener(view -> binding.calendarView.scrollToNext(true));
        // Year buttons jump to the selected date with the year changed by one, keeping its month
        // and day.
        binding.btnNextYear.setOnClickListener(view -> binding.calendarView.scrollToCalendar((binding.calendarView.getSelectedCalendar().getYear() + 1),
                binding.calendarView.getSelectedCalendar().getMonth(), binding.calendarView.getSelectedCalendar().getDay()));

        binding.btnPrevMonth.setOnClickListener(view -> binding.calendarView.scrollToPre(true));
        binding.btnPrevYear.setOnClickListener(view -> binding.calendarView.scrollToCalendar((binding.calendarView.getSelectedCalendar().getYear() - 1),
                binding.calendarView.getSelectedCalendar().getMonth(), binding.calendarView.getSelectedCalendar().getDay()));

        // The title follows every month change, whether from buttons or swipes.
        binding.calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                updateTitle(year, month);
            }
        });

        binding.btnCancel.setOnClickListener(view -> {
            dismiss();
        });

        binding.btnConfirm.setOnClickListener(view -> {
            dismiss();

            // Starting from the original timestamp keeps its time of day; only year, month and day
            // are replaced.
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(timestamp);

            c.set(Calendar.YEAR, binding.calendarView.getSelectedCalendar().getYear());
            // The calendar view counts months from 1 while Calendar.MONTH counts from 0, hence the
            // minus one; the starting position below adds it back.
            c.set(Calendar.MONTH, (binding.calendarView.getSelectedCalendar().getMonth() - 1));
            c.set(Calendar.DAY_OF_MONTH, binding.calendarView.getSelectedCalendar().getDay());

            ((IOnClickCallback) callback).onClick(String.valueOf(c.getTimeInMillis()));
        });

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timestamp);

        // Runs after the listeners are set, converting the 0-based Calendar month to the 1-based
        // month the view and title use, e.g. Calendar month 0 shows as "01".
        updateTitle(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
        binding.calendarView.scrollToCalendar(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    private void updateTitle(int year, int month) {
        // Zero-pads the month to two digits, e.g. month 3 appears as "03" after the year and a
        // dash.
        binding.tvTitle.setText(String.format("%d-%02d", year, month));
    }
}
