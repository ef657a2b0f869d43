/*
 * onInterceptTouchEvent records where a touch starts and takes the gesture from the children once
 * a move counts as a swipe. onTouchEvent then changes the level by one when the finger lifts. The
 * level lives in the bound UpcomingItem, so setIncoming must be called whenever a row is rebound
 * for its padding to follow its item. No listener is told about a change.
 */
package com.jaltavel.v1.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.jaltavel.v1.vo.UpcomingItem;

/**
 * Checklist row: a swipe right indents the row one level, a swipe left outdents it. The level is
 * kept in the bound item's indentLevel and shown as left padding.
 */
public class IndentLinearLayout extends LinearLayout {
    /**
     * Levels are clamped to 0 to 4, so the padding grows to at most four steps (96dp).
     */
    static final int MAX_INDENT = 4;

    UpcomingItem incoming;
    boolean enableGesture = true;
    float downX, downY;

    public IndentLinearLayout(Context context) {
        super(context);
    }

    public IndentLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndentLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIsEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    public void setIncoming(UpcomingItem item) {
        incoming = item;
        applyIndent();
    }

    private int step() {
        // One level is 24dp in pixels; at density 2.0 that is 48px.
        return (int) (24 * getResources().getDisplayMetrics().density);
    }

    private void applyIndent() {
        int level = incoming == null ? 0 : incoming.indentLevel;
        // Only the left padding is replaced; the other three sides keep their values.
        setPadding(level * step(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    /** A horizontal move of more than half a step, wider than it is tall, is a swipe. */
    private boolean isSwipe(MotionEvent ev) {
        float dx = ev.getX() - downX;
        // At density 2.0 the finger must move more than 24px sideways, and farther sideways than
        // up or down.
        return Math.abs(dx) > step() / 2f && Math.abs(dx) > Math.abs(ev.getY() - downY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableGesture || incoming == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            // The down event is never intercepted, so taps still reach the children.
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && isSwipe(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enableGesture || incoming == null) {
            return super.onTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            // Claiming the down event makes the rest of the gesture come here.
            return true;
        }
        // The change is decided only on ACTION_UP, so even a long swipe moves just one level.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && isSwipe(ev)) {
            int level = incoming.indentLevel + (ev.getX() > downX ? 1 : -1);
            // The level is clamped at both ends: a right swipe at level 4 stays 4, and a left
            // swipe at 0 stays 0.
            incoming.indentLevel = Math.max(0, Math.min(MAX_INDENT, level));
            applyIndent();
        }
        // While gestures are on and an item is bound, every event is consumed here and the base
        // LinearLayout handling is skipped.
        return true;
    }
}
