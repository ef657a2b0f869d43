package com.jaltavel.v1.vo;

/** An attachment record of the backup server. */
public class AttachmentModel {
    public String id;
    public String name;
    public String mimeType;
}
