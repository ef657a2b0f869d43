package com.jaltavel.v1.vo;

import android.graphics.Bitmap;
import android.graphics.Point;

import java.io.Serializable;

/**
 * A picture or video of the gallery picker or of a PDF page list. imagePath "camera" and "add"
 * mark the camera tile and the add-page tile.
 */
public class ImageItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String imagePath;
    /** 0 unchecked, 1 checked, 2 not checkable. */
    public int isChecked;
    public boolean isShowDelIcon;
    public String pdfId;
    public int filterType;
    public String imageFilterPath;
    public String imageTmpPath;
    public transient Point[] cropRealPoints;
    public int rotateDegreeInc;
    public int rotateDegree;
    public int sort;
    public boolean isSelected;
    public String ablumImageId;
    /** Video length in ms; 0 unknown, 1 loading or failed. */
    public int duration;
    public int checkOrder;
    /** "image" or "video". */
    public String mediaType;
    public String imageSharedPath;
    public transient Bitmap bitmapAntiTheft;
    public long createTime;
    public long lastModified;
    public String displayName;

    /** The edited copy when there is one, else the original. */
    private String viewImagePath;

    public String getViewImagePath() {
        return viewImagePath == null || viewImagePath.isEmpty() ? imagePath : viewImagePath;
    }

    public void setViewImagePath(String path) {
        viewImagePath = path;
    }

    public boolean isAddMark() {
        return "add".equals(imagePath);
    }

    /** Items are the same picture when their album id (or, lacking one, path) is the same. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ImageItem)) return false;
        ImageItem other = (ImageItem) o;
        if (ablumImageId != null || other.ablumImageId != null) {
            return ablumImageId != null && ablumImageId.equals(other.ablumImageId);
        }
        return imagePath != null && imagePath.equals(other.imagePath);
    }

    @Override
    public int hashCode() {
        return ablumImageId != null ? ablumImageId.hashCode() : imagePath != null ? imagePath.hashCode() : 0;
    }
}
