package com.jaltavel.v1.vo;

import com.bytsh.bytshlib.xutils.db.annotation.Column;

/** What every stored form of a note has: its content blocks (JSON array). */
public class NoteBase extends SerializationUtils {
    private static final long serialVersionUID = 1L;

    @Column
    public String noteContent;
}
