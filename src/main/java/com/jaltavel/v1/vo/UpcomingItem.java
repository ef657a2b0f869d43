/*
 * Carries one checklist row as plain serializable fields: its text and checked state, indentation,
 * text size, colour and weight, and editor flags such as editing, selected, sortable and
 * add-button.
 */
package com.jaltavel.v1.vo;

import java.io.Serializable;

/** One row of a checklist block (stored as JSON in the note). */
public class UpcomingItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String content;
    public boolean checked;
    public boolean removable;
    public boolean adding;
    public int indent;
    public int indentLevel;
    public int fontSize;
    public int fontColor;
    public int textSize;
    public int textColor;
    public boolean selected;
    public boolean bold;
    public boolean reversed;
    public boolean editing;
    public boolean sortVisible;
    public boolean isAddButton;
}
