package com.bytsh.bytshlib.thirdpackage.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for the maker library's (com.bytsh.bytshlib) pager for zoomable images: not served by
 * the registry; only the members this app calls. A ViewPager that ignores the
 * IllegalArgumentException ("pointerIndex out of range") that multi-touch zoom in a page can
 * raise while the pager intercepts or handles the touch.
 */
public class ViewPagerWithZoomImageFixed extends ViewPager {

    public ViewPagerWithZoomImageFixed(Context context) {
        super(context);
    }

    public ViewPagerWithZoomImageFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
