package com.chinalwb.are.i.c0.f;

import android.text.Editable;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.ImageView;

import com.chinalwb.are.AREditText;

/**
 * Stand-in for the rich-text editor's font-size style (obfuscated com.chinalwb.are.i.c0.f.a_2; fork
 * of chinalwb ARE): not served by the registry; only the members this app calls.
 */
public class a_2 {

    private final AREditText editText;

    /** The button is not needed by this stand-in (the app passes null). */
    public a_2(AREditText editText, ImageView imageView) {
        this.editText = editText;
    }

    /**
     * Sets the selection's text size (dp). Older sizes keep the parts outside the selection. With a
     * bare cursor the size applies to the text typed there next.
     */
    public void a(int size) {
        Editable text = editText.getText();
        int start = editText.getSelectionStart(), end = editText.getSelectionEnd();
        for (AbsoluteSizeSpan span : text.getSpans(start, end, AbsoluteSizeSpan.class)) {
            int spanStart = text.getSpanStart(span), spanEnd = text.getSpanEnd(span);
            text.removeSpan(span);
            if (spanStart < start) {
                // exclusive end: text typed at start takes the new size only
                text.setSpan(new AbsoluteSizeSpan(span.getSize(), span.getDip()), spanStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (spanEnd > end) {
                text.setSpan(new AbsoluteSizeSpan(span.getSize(), span.getDip()), end, spanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        text.setSpan(new AbsoluteSizeSpan(size, true), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    }
}
