/*
 * Receives a color picked for the text background of a FontStylePanel. It stores the color in the
 * panel's current style, tints the toolbar's background-color icon to match, and has the panel
 * reapply and save the style.
 */
package com.jaltavel.v1.view;

import android.content.res.ColorStateList;
import android.graphics.Color;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.jaltavel.v1.utility.Analytics;
import com.jaltavel.v1.vo.ColorItem;

class BackgroundColorCallback implements IOnClickCallback {
    final FontStylePanel panel;

    BackgroundColorCallback(FontStylePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(Object obj) {
        Analytics.logEvent("TEXT_CHANGED_FONTBGCOLOR");
        ColorItem colorItem = (ColorItem) obj;
        this.panel.currentStyle.backgroundColor = colorItem.color;
        // A color of 0 is fully transparent and stands for no background; the icon is tinted black
        // in that case so it stays visible.
        if (colorItem.color == 0) {
            this.panel.binding.toolbar.imgBgColor.setImageTintList(ColorStateList.valueOf(Color.BLACK));
        } else {
            this.panel.binding.toolbar.imgBgColor.setImageTintList(ColorStateList.valueOf(colorItem.color));
        }
        this.panel.applyFontChange();
    }
}
