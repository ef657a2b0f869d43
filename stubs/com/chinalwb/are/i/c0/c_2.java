package com.chinalwb.are.i.c0;

import android.text.style.LeadingMarginSpan;

import com.chinalwb.are.spans.ListNumberSpan;

/**
 * Stand-in for the rich-text editor's numbered-list tool item (obfuscated com.chinalwb.are.i.c0.c_2;
 * fork of chinalwb ARE): not served by the registry. NoteDetailActivity's numbered-list button
 * clicks this item.
 */
public class c_2 extends d_2 {

    @Override
    protected LeadingMarginSpan newSpan() {
        return new ListNumberSpan(1);
    }

    @Override
    protected String label() {
        return "1.";
    }
}
