package com.jaltavel.v1.vo;

import java.io.Serializable;

/** Media handed to the preview screen: its type and a comma list of local paths. */
public class MediaItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final String MEDIA_TYPE_IMAGE = "image";
    public static final String MEDIA_TYPE_MP4 = "mp4";

    public String media_type;
    public String local_file_path;

    /** The index-th path of local_file_path, or "" when there is none. */
    public String getLocalUrlByIndex(int index) {
        if (local_file_path == null) return "";
        String[] paths = local_file_path.split(",");
        return index >= 0 && index < paths.length ? paths[index] : "";
    }
}
