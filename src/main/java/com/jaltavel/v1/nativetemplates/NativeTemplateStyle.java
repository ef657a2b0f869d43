/*
 * A builder fills a single style object that TemplateView.setStyles applies.
 */
package com.jaltavel.v1.nativetemplates;

import android.graphics.drawable.ColorDrawable;

/**
 * Look of a TemplateView: its main background.
 */
public class NativeTemplateStyle {
    /**
     * Null leaves the layout's own background.
     */
    private ColorDrawable mainBackgroundColor;

    public ColorDrawable getMainBackgroundColor() {
        return mainBackgroundColor;
    }

    public static class Builder {
        private final NativeTemplateStyle styles = new NativeTemplateStyle();

        public Builder withMainBackgroundColor(ColorDrawable mainBackgroundColor) {
            styles.mainBackgroundColor = mainBackgroundColor;
            return this;
        }

        /**
         * Returns the same instance each time, so later builder calls still change styles already
         * built.
         */
        public NativeTemplateStyle build() {
            return styles;
        }
    }
}
