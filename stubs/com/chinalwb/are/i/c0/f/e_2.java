package com.chinalwb.are.i.c0.f;

import android.text.Editable;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.widget.ImageView;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.i.b0;
import com.chinalwb.are.i.c0.d_2;

/**
 * Stand-in for the rich-text editor's strikethrough style (obfuscated com.chinalwb.are.i.c0.f.e_2;
 * fork of chinalwb ARE): not served by the registry; only the members this app calls. On, it strikes
 * the range through; off, it removes the strike-through there.
 */
public class e_2 implements b0 {

    private boolean checked;

    /** The editor, button and tool item are not needed by this stand-in (the app passes null for the last two). */
    public e_2(AREditText editText, ImageView imageView, d_2 toolItem) {
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public void b(Editable editable, int start, int end) {
        for (StrikethroughSpan span : editable.getSpans(start, end, StrikethroughSpan.class)) {
            editable.removeSpan(span);
        }
        if (checked) {
            editable.setSpan(new StrikethroughSpan(), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
    }
}
