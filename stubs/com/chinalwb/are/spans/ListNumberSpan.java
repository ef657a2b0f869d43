package com.chinalwb.are.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

import java.util.Arrays;

/**
 * Stand-in for the rich-text editor's ListNumberSpan (fork of chinalwb ARE): not served by the
 * registry. One numbered list item: a paragraph whose first character is a marker ("\u200B"),
 * drawn with "number." in its leading margin.
 */
public class ListNumberSpan implements LeadingMarginSpan {

    private int number;

    public ListNumberSpan(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        return ListBulletSpan.MARGIN;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
                                  CharSequence text, int start, int end, boolean first, Layout layout) {
        if (((Spanned) text).getSpanStart(this) == start) {
            c.drawText(number + ".", x + dir * ListBulletSpan.MARGIN / 6f, baseline, p);
        }
    }

    /** Numbers each run of adjacent numbered items 1, 2, 3 ... (an item ends at its newline). */
    public static void renumber(Editable text) {
        ListNumberSpan[] spans = text.getSpans(0, text.length(), ListNumberSpan.class);
        Arrays.sort(spans, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));
        int previousEnd = -2;
        int number = 0;
        for (ListNumberSpan span : spans) {
            number = text.getSpanStart(span) == previousEnd + 1 ? number + 1 : 1;
            span.number = number;
            previousEnd = text.getSpanEnd(span);
        }
    }
}
