/*
 * The constructor builds the week bar, then creates the month view by reflection (or, failing
 * that, the week view), gives it the colours and a back-reference, and selects today. Every
 * selection path, including taps in the day views, goes through select, which updates the shown
 * month before it calls either listener. The day views call back into getSelectedCalendar and
 * hasScheme while they draw.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;

import ultranotes.notebook.notepad.notes.R;

/**
 * Stand-in for haibin CalendarView (com.haibin:calendarview, not served by the registry): only the
 * members this app calls. A week-day bar above a month grid (or, without a month view, the week of
 * the selected day). The layout names the views by class in {@code app:month_view},
 * {@code app:week_view} and {@code app:week_bar_view}; colours come from the other attributes of
 * the HaibinCalendarView styleable. One day is always selected (today at first); moving to another
 * month selects its first day, or today in the current month, and reports the month change and the
 * selection.
 */
public class CalendarView extends LinearLayout {
    private Calendar selected;
    private int shownYear;
    private int shownMonth;
    private final List<Calendar> schemes = new ArrayList<>();
    private MonthView monthView;
    private WeekView weekView;
    private OnMonthChangeListener monthChangeListener;
    private OnCalendarSelectListener calendarSelectListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HaibinCalendarView);
        WeekBar weekBar = (WeekBar) create(context, a.getString(R.styleable.HaibinCalendarView_week_bar_view));
        if (weekBar == null) {
            weekBar = new WeekBar(context);
            String[] names = new DateFormatSymbols().getShortWeekdays();
            for (int i = 1; i <= 7; i++) {
                TextView label = new TextView(context);
                label.setGravity(Gravity.CENTER);
                label.setText(names[i]);
                weekBar.addView(label, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
        }
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        monthView = (MonthView) create(context, a.getString(R.styleable.HaibinCalendarView_month_view));
        if (monthView == null) {
            weekView = (WeekView) create(context, a.getString(R.styleable.HaibinCalendarView_week_view));
            if (weekView == null) {
                throw new IllegalStateException("CalendarView needs app:month_view or app:week_view");
            }
        }
        BaseView days = monthView != null ? monthView : weekView;
        days.calendarView = this;
        days.setColors(a.getColor(R.styleable.HaibinCalendarView_current_month_text_color, Color.parseColor("#333333")),
                a.getColor(R.styleable.HaibinCalendarView_other_month_text_color, Color.parseColor("#CCCCCC")),
                a.getColor(R.styleable.HaibinCalendarView_current_day_text_color, Color.parseColor("#FF9E01")),
                a.getColor(R.styleable.HaibinCalendarView_selected_text_color, Color.WHITE),
                a.getColor(R.styleable.HaibinCalendarView_selected_theme_color, Color.parseColor("#FF9E01")),
                a.getColor(R.styleable.HaibinCalendarView_scheme_theme_color, Color.parseColor("#FF9E01")));
        a.recycle();
        addView(days, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        selected = Calendar.of(java.util.Calendar.getInstance());
        show(selected.getYear(), selected.getMonth());
    }

    private static View create(Context context, String className) {
        if (className == null || className.isEmpty()) {
            return null;
        }
        try {
            return (View) Class.forName(className).getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("CalendarView can't create " + className, e);
        }
    }

    private void show(int year, int month) {
        shownYear = year;
        shownMonth = month;
        if (monthView != null) {
            monthView.setup(year, month);
        } else {
            weekView.invalidate();
        }
    }

    /** Selects the day (clamped to its month's length), shows its month and reports both. */
    void select(int year, int month, int day, boolean isClick) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        c.set(java.util.Calendar.DAY_OF_MONTH, Math.max(1, Math.min(day, c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH))));
        selected = Calendar.of(c);
        boolean monthChanged = selected.getYear() != shownYear || selected.getMonth() != shownMonth;
        show(selected.getYear(), selected.getMonth());
        if (monthChanged && monthChangeListener != null) {
            monthChangeListener.onMonthChange(shownYear, shownMonth);
        }
        if (calendarSelectListener != null) {
            calendarSelectListener.onCalendarSelect(selected, isClick);
        }
    }

    private void moveMonth(int delta) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth - 1, 1);
        c.add(java.util.Calendar.MONTH, delta);
        Calendar first = Calendar.of(c);
        Calendar today = Calendar.of(java.util.Calendar.getInstance());
        boolean thisMonth = today.getYear() == first.getYear() && today.getMonth() == first.getMonth();
        select(first.getYear(), first.getMonth(), thisMonth ? today.getDay() : 1, false);
    }

    boolean hasScheme(Calendar calendar) {
        for (Calendar scheme : schemes) {
            if (scheme.sameDay(calendar)) {
                return true;
            }
        }
        return false;
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    /** Scrolls to the month of the day and selects it. */
    public void scrollToCalendar(int year, int month, int day) {
        select(year, month, day, false);
    }

    /** Next month. */
    public void scrollToNext(boolean smoothScroll) {
        // The smoothScroll argument is ignored here, so the month changes at once; in the library,
        // true animates the page change.
        moveMonth(1);
    }

    /** Previous month. */
    public void scrollToPre(boolean smoothScroll) {
        // The smoothScroll argument is ignored here as well, unlike the library, where true
        // animates the move back a month.
        moveMonth(-1);
    }

    /** Marks a day. */
    public void addSchemeDate(Calendar calendar) {
        schemes.add(calendar);
        (monthView != null ? monthView : weekView).invalidate();
    }

    /** Clears all marks. */
    public void clearSchemeDate() {
        schemes.clear();
        (monthView != null ? monthView : weekView).invalidate();
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.monthChangeListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.calendarSelectListener = listener;
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarSelectListener {
        /** Never called here: this stand-in has no range limits. */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }
}
