package com.jaltavel.v1.vo;

/** The note editor's current text style; the same fields as NoteItem. */
public class FontStyle extends NoteItem {
    private static final long serialVersionUID = 1L;
}
