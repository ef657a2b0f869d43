package com.jaltavel.v1.vo;

import com.bytsh.bytshlib.xutils.db.annotation.Column;
import com.bytsh.bytshlib.xutils.db.annotation.Table;

/** A named setting kept in the database, a row of table "td_system_param" (name, value). */
@Table(name = "td_system_param")
public class DriveFileRel2 {
    @Column(name = "param_name", isId = true, autoGen = false)
    public String paramName;
    @Column(name = "param_value")
    public String paramValue;
}
