/*
 * Receives a color picked for the text itself. It marks the panel's font as changed, stores the
 * color in the current style, tints the font-color icon with it and has the panel reapply and save
 * the style.
 */
package com.jaltavel.v1.view;

import android.content.res.ColorStateList;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.jaltavel.v1.utility.Analytics;
import com.jaltavel.v1.vo.ColorItem;

class FontColorCallback implements IOnClickCallback {
    final FontStylePanel panel;

    FontColorCallback(FontStylePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(Object obj) {
        // Setting this makes the following applyFontChange eligible to show the long-press tip.
        this.panel.fontChanged = true;
        Analytics.logEvent("TEXT_CHANGED_FONTCOLOR");
        ColorItem colorItem = (ColorItem) obj;
        this.panel.currentStyle.fontColor = colorItem.color;
        this.panel.binding.toolbar.imgFontColor.setImageTintList(
                ColorStateList.valueOf(colorItem.color));
        this.panel.applyFontChange();
    }
}
