package com.chinalwb.are.spans;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

/**
 * Stand-in for the rich-text editor's ListBulletSpan (fork of chinalwb ARE): not served by the
 * registry. One list item: a paragraph whose first character is a marker ("\u200B"), drawn with a
 * bullet in its leading margin.
 */
public class ListBulletSpan implements LeadingMarginSpan {

    /** Width of a list item's leading margin in pixels. */
    public static final int MARGIN = (int) (28 * Resources.getSystem().getDisplayMetrics().density);

    @Override
    public int getLeadingMargin(boolean first) {
        return MARGIN;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
                                  CharSequence text, int start, int end, boolean first, Layout layout) {
        if (((Spanned) text).getSpanStart(this) == start) {
            c.drawText("\u2022", x + dir * MARGIN / 3f, baseline, p);
        }
    }
}
