package com.jaltavel.v1.vo;

/** State of the note editor (no members are read). */
public class NoteState {
}
