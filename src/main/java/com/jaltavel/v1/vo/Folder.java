package com.jaltavel.v1.vo;

import com.bytsh.bytshlib.xutils.db.annotation.Column;
import com.bytsh.bytshlib.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.List;

/**
 * A category, a row of table "folder". Folder 1 is "all notes"; isDefault 9 marks a deleted
 * folder. A folder with id -1 and a filled noteList stands for exactly that list of notes.
 */
@Table(name = "folder")
public class Folder implements Serializable {
    private static final long serialVersionUID = 1L;

    @Column(isId = true)
    public long folderId;
    @Column
    public String folderName;
    @Column
    public long folderDate;
    @Column
    public int isDefault;
    @Column
    public int locked;
    @Column
    public long updateDate;
    @Column
    public String guid;
    @Column
    public int orderNum;

    /** Not stored: note count shown in lists (-1 = not counted yet). */
    public int noteCount = -1;
    public boolean isSelected;
    public List<Note> noteList;
    /** Not stored: the list fragment showing this folder on the main screen. */
    public transient com.jaltavel.v1.adapter2.NoteListFragment fragment;

    public boolean isAllFolder() {
        return folderId <= 1;
    }
}
