/*
 * Adds no behaviour to NestedScrollView: each of the three constructors passes its arguments
 * straight to the matching superclass constructor.
 */
package com.jaltavel.v1.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * The note editor's vertical scroll container.
 */
public class MyNestedScrollView extends NestedScrollView {

    public MyNestedScrollView(Context context) {
        super(context);
    }

    /**
     * This two-argument form is the one used when the view is inflated from a layout.
     */
    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
