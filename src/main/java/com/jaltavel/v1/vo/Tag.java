package com.jaltavel.v1.vo;

import com.bytsh.bytshlib.xutils.db.annotation.Column;
import com.bytsh.bytshlib.xutils.db.annotation.Table;

import java.io.Serializable;

/** A tag, a row of table "tag"; status 1 marks a deleted tag. */
@Table(name = "tag")
public class Tag implements Serializable {
    private static final long serialVersionUID = 1L;

    @Column(isId = true)
    public long tagId;
    @Column
    public String tagName;
    @Column
    public int orderNum;
    @Column
    public String guid;
    @Column
    public long status;
    @Column
    public long updateDate;

    /** Not stored: notes carrying the tag (-1 = not counted yet). */
    public int noteCount = -1;
}
