package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * Stand-in for haibin CalendarView's WeekView (not served by the registry): one row with the
 * week (Sunday first) of the selected day, drawn cell by cell through the subclass's overrides.
 * A tap selects the day.
 */
public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    /** Called once before the cells are drawn, with the cell sizes known. */
    protected void onPreviewHook() {
    }

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    /** Returns true when the scheme should be drawn over the selection too. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);

    /** The day in the given column (0 = Sunday) of the selected day's week. */
    private Calendar dayAt(int column) {
        Calendar selected = calendarView.getSelectedCalendar();
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(selected.getYear(), selected.getMonth() - 1, selected.getDay());
        c.add(java.util.Calendar.DAY_OF_MONTH, column + 1 - c.get(java.util.Calendar.DAY_OF_WEEK));
        Calendar day = Calendar.of(c);
        day.currentMonth = day.getMonth() == selected.getMonth();
        return day;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : defaultCellHeight();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (calendarView == null) {
            return;
        }
        measureCells(getWidth() / 7, getHeight());
        onPreviewHook();
        for (int i = 0; i < 7; i++) {
            int x = i * mItemWidth;
            Calendar day = dayAt(i);
            boolean selected = isSelected(day);
            boolean scheme = hasScheme(day);
            if (scheme) {
                boolean drawScheme = !selected || onDrawSelected(canvas, day, x, true);
                if (drawScheme) {
                    onDrawScheme(canvas, day, x);
                }
            } else if (selected) {
                onDrawSelected(canvas, day, x, false);
            }
            onDrawText(canvas, day, x, scheme, selected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mItemWidth > 0 && calendarView != null) {
            Calendar day = dayAt(Math.min(6, (int) (event.getX() / mItemWidth)));
            calendarView.select(day.getYear(), day.getMonth(), day.getDay(), true);
        }
        return true;
    }
}
