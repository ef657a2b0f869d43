package com.bytsh.bytshlib.thirdpackage.flowingdrawer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the maker library's (com.bytsh.bytshlib) drawer menu container: not served by the
 * registry; only the members this app calls. Holds the side menu inside a FlowingDrawer, which
 * slides it in and out.
 */
public class FlowingMenuLayout extends FrameLayout {

    public FlowingMenuLayout(Context context) {
        super(context);
    }

    public FlowingMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
