package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Stand-in for haibin CalendarView's common base of the month and week views (not served by the
 * registry): the sizes and paints the app's views read, under the names they use.
 */
public abstract class BaseView extends View {
    /** Width of one day cell. */
    protected int s0;
    /** Height of one day cell. */
    protected int r0;
    /** Text baseline inside a cell, from its top. */
    protected float t0;
    /** Scheme (marked day) paint. */
    protected Paint j0 = new Paint();
    /** Selected day paint. */
    protected Paint k0 = new Paint();
    /** Text paint of a marked day. */
    protected Paint l0 = new Paint();
    /** Text paint of the selected day. */
    protected Paint m0 = new Paint();
    /** Text paint of today. */
    protected Paint n0 = new Paint();
    /** Text paint of a day in the month on screen. */
    protected Paint c = new Paint();
    /** Text paint of a day of the month before or after. */
    protected Paint n = new Paint();

    CalendarView calendarView;

    public BaseView(Context context) {
        super(context);
        float textSize = 14 * context.getResources().getDisplayMetrics().scaledDensity;
        for (Paint p : new Paint[]{l0, m0, n0, c, n}) {
            p.setAntiAlias(true);
            p.setTextAlign(Paint.Align.CENTER);
            p.setTextSize(textSize);
        }
        j0.setAntiAlias(true);
        j0.setStyle(Paint.Style.FILL);
        k0.setAntiAlias(true);
        k0.setStyle(Paint.Style.FILL);
        setColors(Color.parseColor("#333333"), Color.parseColor("#CCCCCC"), Color.parseColor("#FF9E01"),
                Color.WHITE, Color.parseColor("#FF9E01"), Color.parseColor("#FF9E01"));
    }

    void setColors(int monthText, int otherMonthText, int todayText, int selectedText, int selected, int scheme) {
        c.setColor(monthText);
        l0.setColor(monthText);
        n.setColor(otherMonthText);
        n0.setColor(todayText);
        m0.setColor(selectedText);
        k0.setColor(selected);
        j0.setColor(scheme);
    }

    /** True when the day is the selected one. */
    protected boolean e(Calendar calendar) {
        return calendarView != null && calendarView.getSelectedCalendar().sameDay(calendar);
    }

    boolean hasScheme(Calendar calendar) {
        return calendarView != null && calendarView.hasScheme(calendar);
    }

    /** Sets the cell size and the text baseline centred in a cell. */
    void measureCells(int width, int height) {
        s0 = width;
        r0 = height;
        Paint.FontMetrics fm = c.getFontMetrics();
        t0 = r0 / 2f - (fm.ascent + fm.descent) / 2f;
    }

    int defaultCellHeight() {
        return (int) (48 * getResources().getDisplayMetrics().density);
    }
}
