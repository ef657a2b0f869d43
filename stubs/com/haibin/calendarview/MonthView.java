package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for haibin CalendarView's MonthView (not served by the registry): a six-row grid of
 * the month on screen, weeks starting on Sunday, drawn cell by cell through the subclass's
 * overrides. A tap selects the day.
 */
public abstract class MonthView extends BaseView {
    private final List<Calendar> items = new ArrayList<>();

    public MonthView(Context context) {
        super(context);
    }

    /** Fills the grid with the days of the month, led and trailed by days of the months around it. */
    void setup(int year, int month) {
        items.clear();
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        c.add(java.util.Calendar.DAY_OF_MONTH, 1 - c.get(java.util.Calendar.DAY_OF_WEEK));
        for (int i = 0; i < 42; i++) {
            Calendar day = Calendar.of(c);
            day.currentMonth = day.getMonth() == month;
            items.add(day);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        invalidate();
    }

    /** Called once before the cells are drawn, with the cell sizes known. */
    protected void onPreviewHook() {
    }

    /** Called before each cell is drawn, with its top-left corner. */
    protected void onLoopStart(int x, int y) {
    }

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    /** Returns true when the scheme should be drawn over the selection too. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : defaultCellHeight() * 6;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        measureCells(getWidth() / 7, getHeight() / 6);
        onPreviewHook();
        for (int i = 0; i < items.size(); i++) {
            int x = (i % 7) * mItemWidth;
            int y = (i / 7) * mItemHeight;
            onLoopStart(x, y);
            Calendar day = items.get(i);
            boolean selected = isSelected(day);
            boolean scheme = hasScheme(day);
            if (scheme) {
                boolean drawScheme = !selected || onDrawSelected(canvas, day, x, y, true);
                if (drawScheme) {
                    onDrawScheme(canvas, day, x, y);
                }
            } else if (selected) {
                onDrawSelected(canvas, day, x, y, false);
            }
            onDrawText(canvas, day, x, y, scheme, selected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mItemWidth > 0 && mItemHeight > 0) {
            int col = Math.min(6, (int) (event.getX() / mItemWidth));
            int row = Math.min(5, (int) (event.getY() / mItemHeight));
            int index = row * 7 + col;
            if (index >= 0 && index < items.size() && calendarView != null) {
                Calendar day = items.get(index);
                calendarView.select(day.getYear(), day.getMonth(), day.getDay(), true);
            }
        }
        return true;
    }
}
