package com.jaltavel.v1.vo;

import com.bytsh.bytshlib.utilcode.util.GsonUtils;
import com.bytsh.bytshlib.utilcode.util.SPUtils;

import java.io.Serializable;

/** PDF export settings: password on/off, white margin on/off, quality and page direction choices. */
public class PdfConfig implements Serializable {
    private static final long serialVersionUID = 1L;
    static final String KEY_PDF_SETTING = "KEY_PDF_SETTING";

    public int password;
    public int margin;
    /** Index 0..2 of the quality choices. */
    public int quality;
    /** Index 0..2 of the direction choices. */
    public int direction;

    public static void savePdfSettingConfig(PdfConfig config) {
        SPUtils.getInstance().put(KEY_PDF_SETTING, GsonUtils.toJson(config));
    }
}
