/*
 * Holds one font's name, whether its file exists, its local path, download counters and status,
 * and its server URLs, and converts to and from one pipe-separated line of ten fields. toString
 * and fromString use the same field order, so a Font written by one can be read back by the other.
 * getDownloadProgress turns the two byte counters into the whole percentage shown by the font
 * list.
 */
package com.telrovex.app.module.my.bean;

import java.io.Serializable;

public class Font implements Serializable {
    private String name;
    private boolean isExists;
    private String lpath;
    private long contentLength;//下载文件的总长度
    private long savedLength;//已下载的大小
    private int downloadStatus;//1：下载中，2：下载暂停
    private String fontfaceUrl;
    private String front_picture_url;
    private String after_picture_url;
    private boolean isShowManagementUi;//false-非管理字体界面，true-进入管理字体页面

    public Font() {
    }

    public Font(String name, String fontfaceUrl, String url) {
        this.name = name;
        this.fontfaceUrl = fontfaceUrl;
        this.after_picture_url = url;
    }

    public Font(String name, boolean isExists, String lpath) {
        this.name = name;
        this.isExists = isExists;
        this.lpath = lpath;
    }

    /**
     * Copies the name, existence, download counters, status, fontface URL and path only; the
     * picture URLs and management flag of the copy stay null and false.
     */
    public Font(Font font) {
        this.name = font.name;
        this.isExists = font.isExists;
        this.downloadStatus = font.downloadStatus;
        this.savedLength = font.savedLength;
        this.contentLength = font.contentLength;
        this.fontfaceUrl = font.fontfaceUrl;
        this.lpath = font.lpath;
    }

    @Override
    public String toString() {
        // Null fields are written as the text "null", and no field value may contain '|' or the
        // line no longer splits into ten fields.
        return name + "|" +
                isExists + "|" +
                lpath + "|" +
                contentLength + "|" +
                savedLength + "|" +
                downloadStatus + "|" +
                fontfaceUrl + "|" +
                front_picture_url + "|" +
                after_picture_url + "|" +
                isShowManagementUi;
    }

    /**
     * Returns null unless the line splits into exactly ten fields. A string field that was null
     * comes back as the text "null", non-"true" booleans parse as false, and a non-numeric length
     * or status throws NumberFormatException.
     */
    public static Font fromString(String data) {
        String[] split = data.split("\\|");
        Font font;
        if (split.length == 10) {
            font = new Font();
            font.setName(split[0]);
            font.setExists(Boolean.parseBoolean(split[1]));
            font.setLpath(split[2]);
            font.setContentLength(Long.parseLong(split[3]));
            font.setSavedLength(Long.parseLong(split[4]));
            font.setDownloadStatus(Integer.parseInt(split[5]));
            font.setFontfaceUrl(split[6]);
            font.setFront_picture_url(split[7]);
            font.setAfter_picture_url(split[8]);
            font.setShowManagementUi(Boolean.parseBoolean(split[9]));
            return font;
        } else
            return null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isExists() {
        return isExists;
    }

    public void setExists(boolean exists) {
        isExists = exists;
    }

    public String getLpath() {
        return lpath;
    }

    public void setLpath(String lpath) {
        this.lpath = lpath;
    }

    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public long getSavedLength() {
        return savedLength;
    }

    public void setSavedLength(long savedLength) {
        this.savedLength = savedLength;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public String getFontfaceUrl() {
        return fontfaceUrl;
    }

    public void setFontfaceUrl(String fontfaceUrl) {
        this.fontfaceUrl = fontfaceUrl;
    }

    public String getFront_picture_url() {
        return front_picture_url;
    }

    public void setFront_picture_url(String front_picture_url) {
        this.front_picture_url = front_picture_url;
    }

    public String getAfter_picture_url() {
        return after_picture_url;
    }

    public void setAfter_picture_url(String after_picture_url) {
        this.after_picture_url = after_picture_url;
    }

    public boolean isShowManagementUi() {
        return isShowManagementUi;
    }

    public void setShowManagementUi(boolean showManagementUi) {
        isShowManagementUi = showManagementUi;
    }

    public int getDownloadProgress() {
        int progress = 0;
        // Guards the division, so a font whose total length is not yet known reports 0.
        if (contentLength == 0) {
            progress = 0;
        } else {
            // Float division, then truncation: savedLength 1500 of contentLength 2000 gives 0.75
            // times 100, which is 75, and 1999 of 2000 gives 99, not 100.
            progress = (int) (((float) savedLength / contentLength) * 100);

        }
        return progress;
    }
}
