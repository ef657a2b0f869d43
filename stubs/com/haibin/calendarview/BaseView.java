package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Stand-in for haibin CalendarView's common base of the month and week views (not served by the
 * registry): the sizes and paints the app's views read, under the library's names.
 */
public abstract class BaseView extends View {
    /** Width of one day cell. */
    protected int mItemWidth;
    /** Height of one day cell. */
    protected int mItemHeight;
    /** Text baseline inside a cell, from its top. */
    protected float mTextBaseLine;
    /** Scheme (marked day) paint. */
    protected Paint mSchemePaint = new Paint();
    /** Selected day paint. */
    protected Paint mSelectedPaint = new Paint();
    /** Text paint of a marked day. */
    protected Paint mSchemeTextPaint = new Paint();
    /** Text paint of the selected day. */
    protected Paint mSelectTextPaint = new Paint();
    /** Text paint of today. */
    protected Paint mCurDayTextPaint = new Paint();
    /** Text paint of a day in the month on screen. */
    protected Paint mCurMonthTextPaint = new Paint();
    /** Text paint of a day of the month before or after. */
    protected Paint mOtherMonthTextPaint = new Paint();

    CalendarView calendarView;

    public BaseView(Context context) {
        super(context);
        float textSize = 14 * context.getResources().getDisplayMetrics().scaledDensity;
        for (Paint p : new Paint[]{mSchemeTextPaint, mSelectTextPaint, mCurDayTextPaint, mCurMonthTextPaint, mOtherMonthTextPaint}) {
            p.setAntiAlias(true);
            p.setTextAlign(Paint.Align.CENTER);
            p.setTextSize(textSize);
        }
        mSchemePaint.setAntiAlias(true);
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        setColors(Color.parseColor("#333333"), Color.parseColor("#CCCCCC"), Color.parseColor("#FF9E01"),
                Color.WHITE, Color.parseColor("#FF9E01"), Color.parseColor("#FF9E01"));
    }

    void setColors(int monthText, int otherMonthText, int todayText, int selectedText, int selected, int scheme) {
        mCurMonthTextPaint.setColor(monthText);
        mSchemeTextPaint.setColor(monthText);
        mOtherMonthTextPaint.setColor(otherMonthText);
        mCurDayTextPaint.setColor(todayText);
        mSelectTextPaint.setColor(selectedText);
        mSelectedPaint.setColor(selected);
        mSchemePaint.setColor(scheme);
    }

    /** True when the day is the selected one. */
    protected boolean isSelected(Calendar calendar) {
        return calendarView != null && calendarView.getSelectedCalendar().sameDay(calendar);
    }

    boolean hasScheme(Calendar calendar) {
        return calendarView != null && calendarView.hasScheme(calendar);
    }

    /** Sets the cell size and the text baseline centred in a cell. */
    void measureCells(int width, int height) {
        mItemWidth = width;
        mItemHeight = height;
        Paint.FontMetrics fm = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (fm.ascent + fm.descent) / 2f;
    }

    int defaultCellHeight() {
        return (int) (48 * getResources().getDisplayMetrics().density);
    }
}
