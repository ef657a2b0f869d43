package com.jaltavel.v1.vo;

import android.widget.EditText;

/** A search match inside a note: the text block and the match's start and end. */
public class Attachment {
    public int start;
    public int end;
    public EditText editText;
}
