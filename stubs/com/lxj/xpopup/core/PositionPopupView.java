package com.lxj.xpopup.core;

import android.content.Context;

/**
 * Stand-in for XPopup's PositionPopupView: not served by the registry; only the members this app
 * calls. The content's top-left corner goes at the builder's offsets (offsetX, offsetY), in window
 * pixels.
 */
public abstract class PositionPopupView extends BasePopupView {

    public PositionPopupView(Context context) {
        super(context);
    }

    @Override
    protected int[] contentPosition(int width, int height, int contentWidth, int contentHeight) {
        int[] origin = new int[2];
        getLocationInWindow(origin);
        return new int[]{popupInfo.offsetX - origin[0], popupInfo.offsetY - origin[1]};
    }
}
