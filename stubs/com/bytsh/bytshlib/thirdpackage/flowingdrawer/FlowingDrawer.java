package com.bytsh.bytshlib.thirdpackage.flowingdrawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the maker library's (com.bytsh.bytshlib) flowing drawer: not served by the
 * registry; only the members this app calls. A frame over the content whose FlowingMenuLayout
 * child is the side menu: hidden at start, slid in from the left by openMenu and out by closeMenu.
 */
public class FlowingDrawer extends FrameLayout {

    private static final long SLIDE_MILLIS = 250;

    private FlowingMenuLayout menu;
    private boolean menuOpen;
    private IOnCloseMenuListener onCloseMenuListener;

    public FlowingDrawer(Context context) {
        super(context);
    }

    public FlowingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof FlowingMenuLayout) {
                menu = (FlowingMenuLayout) getChildAt(i);
                menu.setVisibility(View.GONE);
            }
        }
    }

    public void openMenu(boolean animate) {
        if (menu == null) {
            return;
        }
        menuOpen = true;
        menu.bringToFront();
        menu.setVisibility(View.VISIBLE);
        menu.animate().cancel();
        if (animate) {
            // Before the first layout the width is 0 and the menu simply appears.
            menu.setTranslationX(-menu.getWidth());
            menu.animate().translationX(0).setDuration(SLIDE_MILLIS).start();
        } else {
            menu.setTranslationX(0);
        }
    }

    /**
     * Hides the menu and tells the listener, when the menu was open.
     */
    public void closeMenu(boolean animate) {
        if (menu == null || !menuOpen) {
            return;
        }
        menuOpen = false;
        menu.animate().cancel();
        if (animate) {
            menu.animate().translationX(-menu.getWidth()).setDuration(SLIDE_MILLIS)
                    .withEndAction(() -> menu.setVisibility(View.GONE)).start();
        } else {
            menu.setVisibility(View.GONE);
        }
        if (onCloseMenuListener != null) {
            onCloseMenuListener.onCloseMenu();
        }
    }

    public void setOnCloseMenuListener(IOnCloseMenuListener listener) {
        onCloseMenuListener = listener;
    }

    public interface IOnCloseMenuListener {
        void onCloseMenu();
    }
}
