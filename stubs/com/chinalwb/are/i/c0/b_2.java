package com.chinalwb.are.i.c0;

import android.text.style.LeadingMarginSpan;

import com.chinalwb.are.spans.ListBulletSpan;

/**
 * Stand-in for the rich-text editor's bullet-list tool item (obfuscated com.chinalwb.are.i.c0.b_2;
 * fork of chinalwb ARE): not served by the registry. NoteDetailActivity's bullet-list button clicks
 * this item.
 */
public class b_2 extends d_2 {

    @Override
    protected LeadingMarginSpan newSpan() {
        return new ListBulletSpan();
    }

    @Override
    protected String label() {
        return "\u2022";
    }
}
