/*
 * Draws a one-row week strip: a stroked circle around days with a scheme, a circle in the selected
 * paint around the selected day, and the day number in a paint chosen by the day's state. y
 * positions are taken within the single row, so only x moves from cell to cell.
 */
package com.jaltavel.v1.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

/**
 * 简单的周视图
 */
public class SimpleWeekView extends WeekView {

    /**
     * It is 0 until onPreviewHook sets it, and both circle draws read it.
     */
    private int circleRadius;

    public SimpleWeekView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onPreviewHook() {
        // Two fifths of the smaller cell side using integer steps: for a 90 x 60 px cell, 60 / 5 =
        // 12, times 2 = 24 px.
        this.circleRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendarDate, int i) {
        int cx = mItemWidth / 2 + i;
        int cy = mItemHeight / 2;
        // The scheme and selection circles share centre and radius and differ only in paint;
        // onPreviewHook() sets mSchemePaint to STROKE.
        canvas.drawCircle(cx, cy, circleRadius, mSchemePaint);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendarDate, int i, boolean z) {
        int cx = mItemWidth / 2 + i;
        int cy = mItemHeight / 2;
        canvas.drawCircle(cx, cy, circleRadius, mSelectedPaint);
        return false;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendarDate, int x, boolean hasScheme, boolean isSelected) {
        // No row offset is added, because a week view has only one row.
        float baselineY = mTextBaseLine;
        int cx = x + mItemWidth / 2;
        // isSelected wins over hasScheme. Outside selection, the current day always uses
        // mCurDayTextPaint.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendarDate.getDay()), cx, baselineY, mSelectTextPaint);
        } else if (hasScheme) {
            // Both current-month branches choose the same paint, so every non-current day with a
            // scheme uses mSchemeTextPaint, whatever its month.
            canvas.drawText(String.valueOf(calendarDate.getDay()), cx, baselineY, calendarDate.isCurrentDay() ? mCurDayTextPaint : calendarDate.isCurrentMonth() ? mSchemeTextPaint : mSchemeTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendarDate.getDay()), cx, baselineY, calendarDate.isCurrentDay() ? mCurDayTextPaint : calendarDate.isCurrentMonth() ? mCurMonthTextPaint : mCurMonthTextPaint);
        }
    }

}
