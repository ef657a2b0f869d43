package com.chinalwb.are.i;

import android.text.Editable;

/**
 * Stand-in for the rich-text editor's style interface (IARE_Style, obfuscated com.chinalwb.are.i.b0;
 * fork of chinalwb ARE): not served by the registry; only the members this app calls.
 */
public interface b0 {

    /** Whether the style is on. */
    void setChecked(boolean checked);

    /** Applies the style (on or off) to editable between start and end. */
    void b(Editable editable, int start, int end);
}
