package com.jaltavel.v1.vo;

import com.bytsh.bytshlib.utilcode.util.GsonUtils;
import com.bytsh.bytshlib.utilcode.util.SPUtils;

import java.io.Serializable;

/** A PDF made by the app: file, optional password, page count and thumbnail. */
public class PdfFile implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String password;
    public String fileName;
    public String filePath;
    public long lastModified;
    public long length;
    public int pageNum;
    public String thumbPath;

    /** The saved PDF settings, or the defaults when none are saved. */
    public PdfConfig readPdfConfig() {
        String json = SPUtils.getInstance().getString(PdfConfig.KEY_PDF_SETTING, "");
        PdfConfig config = json.isEmpty() ? null : GsonUtils.fromJson(json, PdfConfig.class);
        return config == null ? new PdfConfig() : config;
    }
}
