package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.impl.AttachListPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/** Stand-in for XPopup's entry class: not served by the registry; only the members this app calls. */
public class XPopup {

    /**
     * Collects the popup's options and hands them to the popup it builds. The popup reads these
     * fields when it is shown.
     */
    public static class Builder {
        public final Context context;
        public View atView;
        public boolean isDarkTheme;
        public boolean hasShadowBg = true;
        public boolean isCenterHorizontal;
        public int offsetX;
        public int offsetY;
        public int maxHeight;
        public int popupWidth;
        public PopupPosition popupPosition;
        public PopupAnimation popupAnimation;

        public Builder(Context context) {
            this.context = context;
        }

        /** Dark colours for the popup. */
        public Builder isDarkTheme(boolean isDarkTheme) {
            this.isDarkTheme = isDarkTheme;
            return this;
        }

        /** The view an attached popup shows at. */
        public Builder atView(View atView) {
            this.atView = atView;
            return this;
        }

        /** Dim the window behind the popup. */
        public Builder hasShadowBg(Boolean hasShadowBg) {
            this.hasShadowBg = hasShadowBg;
            return this;
        }

        /** Centre an attached popup horizontally on its anchor. */
        public Builder isCenterHorizontal(boolean isCenterHorizontal) {
            this.isCenterHorizontal = isCenterHorizontal;
            return this;
        }

        /** Horizontal offset in pixels. */
        public Builder offsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        /** Vertical offset in pixels. */
        public Builder offsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        /** Largest height of the popup in pixels. */
        public Builder maxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        /** Width of the popup in pixels. */
        public Builder popupWidth(int popupWidth) {
            this.popupWidth = popupWidth;
            return this;
        }

        /** Where an attached popup goes relative to its anchor. */
        public Builder popupPosition(PopupPosition popupPosition) {
            this.popupPosition = popupPosition;
            return this;
        }

        public Builder popupAnimation(PopupAnimation popupAnimation) {
            this.popupAnimation = popupAnimation;
            return this;
        }

        /** Gives these options to a custom popup. */
        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = this;
            return popupView;
        }

        /**
         * A list of rows (text, and an icon where icons has one for the row) shown at the anchor.
         * A tap on a row closes the popup and reports its position and text to the listener.
         * layoutId 0 takes the default frame; itemLayoutId is the row layout (tv_text, iv_image).
         */
        public AttachListPopupView asAttachList(String[] data, int[] icons, OnSelectListener listener,
                                                int layoutId, int itemLayoutId) {
            return asAttachList(data, icons, listener, layoutId, itemLayoutId, 0);
        }

        /** Same, with the Gravity of the rows' text (0 keeps the row layout's). */
        public AttachListPopupView asAttachList(String[] data, int[] icons, OnSelectListener listener,
                                                int layoutId, int itemLayoutId, int contentGravity) {
            AttachListPopupView popupView = new AttachListPopupView(context, layoutId, itemLayoutId,
                    data, icons, listener, contentGravity);
            asCustom(popupView);
            return popupView;
        }
    }
}
