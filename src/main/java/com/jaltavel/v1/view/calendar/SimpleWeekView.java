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

    private int circleRadius;

    public SimpleWeekView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void q() {
        // This uses the same integer arithmetic as the month view: a minimum of 100 gives 100 / 5
        // * 2 = 40.
        this.circleRadius = Math.min(s0, r0) / 5 * 2;
        j0.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendarDate, int i) {
        int cx = s0 / 2 + i;
        int cy = r0 / 2;
        // The scheme and selection circles share centre and radius and differ only in paint; q()
        // sets j0 to STROKE.
        canvas.drawCircle(cx, cy, circleRadius, j0);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendarDate, int i, boolean z) {
        int cx = s0 / 2 + i;
        int cy = r0 / 2;
        canvas.drawCircle(cx, cy, circleRadius, k0);
        return false;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendarDate, int x, boolean hasScheme, boolean isSelected) {
        float baselineY = t0;
        int cx = x + s0 / 2;
        // isSelected wins over hasScheme. Outside selection, the current day always uses n0.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendarDate.getDay()), cx, baselineY, m0);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendarDate.getDay()), cx, baselineY, calendarDate.isCurrentDay() ? n0 : calendarDate.isCurrentMonth() ? l0 : l0);
        } else {
            canvas.drawText(String.valueOf(calendarDate.getDay()), cx, baselineY, calendarDate.isCurrentDay() ? n0 : calendarDate.isCurrentMonth() ? c : c);
        }
    }

}
