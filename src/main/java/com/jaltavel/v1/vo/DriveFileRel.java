package com.jaltavel.v1.vo;

import com.bytsh.bytshlib.xutils.db.annotation.Column;
import com.bytsh.bytshlib.xutils.db.annotation.Table;

/** A local file and the remote (cloud) file that holds its copy, a row of table "drive_file_rel". */
@Table(name = "drive_file_rel")
public class DriveFileRel {
    @Column
    public String filePath;
    @Column(isId = true, autoGen = false)
    public String googleFileId;
}
