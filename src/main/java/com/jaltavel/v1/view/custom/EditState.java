package com.jaltavel.v1.view.custom;

/**
 * Process-wide flag telling whether a note is being edited.
 */
public class EditState {
    public static boolean isEditing = false;
}
