package com.jaltavel.v1.vo;

/** An attachment record of the backup server. */
public class AttachmentModel {
}
