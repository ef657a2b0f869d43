package com.jaltavel.v1.service.createpdf.model;

import java.util.ArrayList;

/**
 * What CreatePdf makes: the image files (one per page, in order), the page size ("A4", or an exact
 * size set with setSize), margins, border and page colour, and the output file name.
 */
public class ImageToPDFOptions {
    ArrayList<String> imagesUri = new ArrayList<>();
    String pageSize = "A4";
    String imageScaleType = "maintain_aspect_ratio";
    String pageNumStyle;
    String masterPwd;
    String password;
    boolean passwordProtected;
    boolean watermarkAdded;
    String outFileName;
    String qualityString;
    int pageColor = 0xFFFFFFFF;
    int borderWidth;
    int width, height;
    int marginLeft, marginTop, marginRight, marginBottom;

    public void setImagesUri(ArrayList<String> imagesUri) {
        this.imagesUri = imagesUri;
    }

    public ArrayList<String> getImagesUri() {
        return imagesUri;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setImageScaleType(String imageScaleType) {
        this.imageScaleType = imageScaleType;
    }

    public void setPageNumStyle(String pageNumStyle) {
        this.pageNumStyle = pageNumStyle;
    }

    public void setMasterPwd(String masterPwd) {
        this.masterPwd = masterPwd;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setPasswordProtected(boolean passwordProtected) {
        this.passwordProtected = passwordProtected;
    }

    public void setWatermarkAdded(boolean watermarkAdded) {
        this.watermarkAdded = watermarkAdded;
    }

    public void setPageColor(int pageColor) {
        this.pageColor = pageColor;
    }

    public int getPageColor() {
        return pageColor;
    }

    public void setOutFileName(String outFileName) {
        this.outFileName = outFileName;
    }

    public String getOutFileName() {
        return outFileName;
    }

    /** An exact page size in points; 0 x 0 means use the page size name. */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    /** JPEG quality (0-100) as text; empty or unparsable keeps the images as they are. */
    public void setQualityString(String qualityString) {
        this.qualityString = qualityString;
    }

    public String getQualityString() {
        return qualityString;
    }

    public void setMargins(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
    }

    public int[] getMargins() {
        return new int[]{marginLeft, marginTop, marginRight, marginBottom};
    }
}
