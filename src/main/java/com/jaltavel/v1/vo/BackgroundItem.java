package com.jaltavel.v1.vo;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import java.io.Serializable;

/** A note background: a colour gradient, a built-in or downloaded picture, or "custom". */
public class BackgroundItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String path;
    public boolean isVip;
    public boolean isDarkmode;
    public boolean isApplyAll;

    /** A top-to-bottom gradient from "#RRGGBB,#RRGGBB" (one colour gives a plain fill). */
    public static Drawable getGradientDrawable(String colors) {
        String[] parts = colors.split(",");
        int[] values = new int[Math.max(2, parts.length)];
        for (int i = 0; i < values.length; i++) {
            values[i] = Color.parseColor(parts[Math.min(i, parts.length - 1)].trim());
        }
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, values);
    }
}
