package com.jaltavel.v1.vo;

import java.util.ArrayList;
import java.util.List;

/** A media folder of the gallery picker and its images. */
public class FolderItem {
    public String name;
    /** "fileManager" for the entry that opens the system file picker. */
    public String type;
    public List<ImageItem> images = new ArrayList<>();
    public boolean selected;
}
