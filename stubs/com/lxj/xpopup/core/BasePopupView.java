package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;

/**
 * Stand-in for XPopup's BasePopupView: not served by the registry; only the members this app calls.
 * The popup is a full-window layer added to the activity's window: it holds the content view
 * (inflated from getImplLayoutId()) at the place the subclass computes, dims the window when the
 * options ask for a shadow, and closes on a tap outside the content.
 */
public abstract class BasePopupView extends FrameLayout {

    /** The options the builder gave this popup. */
    public XPopup.Builder popupInfo;

    /** The content view, made on the first show. */
    protected View contentView;

    public BasePopupView(Context context) {
        super(context);
        setOnClickListener(v -> dismiss());
    }

    /** The layout of the popup's content. */
    protected abstract int getImplLayoutId();

    /** Runs once, after the content is inflated and before the first show. */
    protected void onCreate() {
    }

    /** Left/top of the content (in this layer's coordinates) for the measured content size. */
    protected abstract int[] contentPosition(int width, int height, int contentWidth, int contentHeight);

    /** Shows the popup in the activity's window; returns this popup. */
    public BasePopupView show() {
        if (contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            // taps on the content stay in the content
            contentView.setClickable(true);
            addView(contentView);
            onCreate();
        }
        if (getParent() == null) {
            setBackgroundColor(popupInfo.hasShadowBg ? 0x7F000000 : 0);
            ViewGroup decorView = (ViewGroup) activityOf(getContext()).getWindow().getDecorView();
            decorView.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (popupInfo.popupAnimation == PopupAnimation.ScrollAlphaFromTop) {
                contentView.setPivotY(0);
                contentView.setScaleY(0f);
                contentView.setAlpha(0f);
                contentView.animate().scaleY(1f).alpha(1f).setDuration(200).start();
            }
        }
        return this;
    }

    /** Closes the popup. */
    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (contentView == null) {
            return;
        }
        int widthSpec = popupInfo.popupWidth > 0
                ? MeasureSpec.makeMeasureSpec(Math.min(popupInfo.popupWidth, width), MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
        int maxHeight = popupInfo.maxHeight > 0 ? Math.min(popupInfo.maxHeight, height) : height;
        contentView.measure(widthSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (contentView == null) {
            return;
        }
        int width = right - left, height = bottom - top;
        int contentWidth = contentView.getMeasuredWidth(), contentHeight = contentView.getMeasuredHeight();
        int[] xy = contentPosition(width, height, contentWidth, contentHeight);
        // keep the content inside the window
        int x = Math.max(0, Math.min(xy[0], width - contentWidth));
        int y = Math.max(0, Math.min(xy[1], height - contentHeight));
        contentView.layout(x, y, x + contentWidth, y + contentHeight);
    }

    private static Activity activityOf(Context context) {
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
