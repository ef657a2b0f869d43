package com.jaltavel.v1.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroll view whose scrolling by touch can be switched off (the collapsed tool strip).
 */
public class HorizontalScrollExt extends HorizontalScrollView {
    boolean scrollEnable = true;

    public HorizontalScrollExt(Context context) {
        super(context);
    }

    public HorizontalScrollExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalScrollExt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIsScrollEnable(boolean enable) {
        scrollEnable = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled the children still get their taps, but a drag never scrolls.
        return scrollEnable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnable && super.onTouchEvent(ev);
    }
}
