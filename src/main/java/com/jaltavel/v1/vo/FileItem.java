package com.jaltavel.v1.vo;

/** An imported file: "image", "audio" or "doc", and its path. */
public class FileItem {
    public String fileType;
    public String filePath;
}
