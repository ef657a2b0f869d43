package com.jaltavel.v1.vo;

import java.io.Serializable;

/** A text style applied to whole notes: font, size, bold/italic/underline/strike, colours, alignment. */
public class NoteItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String fontName;
    /** Asset path of the font. */
    public String fontPath;
    /** Font size in dp. */
    public int fontSize;
    public boolean isBold;
    public boolean isItalic;
    public boolean isUnderline;
    public boolean isThrough;
    public int fontColor;
    /** 0 means no background colour. */
    public int backgroundColor;
    /** "left", "center" or "right". */
    public String align;
    /** The folder the style is applied to. */
    public Folder folder;
    public boolean isApplyAll;
    public boolean isChecked;
    public boolean isVip;
}
