package com.jaltavel.v1.vo;

import com.bytsh.bytshlib.xutils.db.annotation.Column;
import com.bytsh.bytshlib.xutils.db.annotation.Table;

/**
 * A saved earlier version of a note, a row of table "noteHistory". It carries the same fields
 * as Note, so Utility.copyEntity copies either way, plus its own id and time.
 */
@Table(name = "noteHistory")
public class NoteHistory extends NoteBase {
    private static final long serialVersionUID = 1L;

    @Column(isId = true, autoGen = false)
    public String historyId;
    @Column
    public long backupTime;
    @Column
    public long noteId;
    @Column
    public String noteName;
    @Column
    public long folderId;
    @Column
    public int status;
    @Column
    public int isFavor;
    @Column
    public long remindTime;
    @Column
    public int repeatMode;
    @Column
    public int pin;
    @Column
    public int orderNum;
    @Column
    public long noteDate;
    @Column
    public long noteModifyDate;
    @Column
    public String tagIds;
    @Column
    public String background;
    @Column
    public int locked;
    @Column
    public int mood;
    @Column
    public String guid;
    @Column
    public String htmlContent;
    @Column
    public String style;
    @Column
    public String fontName;
    @Column
    public String fontPath;
    @Column
    public int fontSize;
    @Column
    public int isDefault;
}
