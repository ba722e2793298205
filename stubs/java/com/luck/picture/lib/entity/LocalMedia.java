/* Stand-in for PictureSelector 2.x (com.luck.picture.lib, served only for androidx): one picked media
 * file with its cropped and compressed versions. */
package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * A picked file: its path, and the paths of its cropped and compressed copies when those were
 * made. The mime type is the kind (see PictureMimeType); the picture type is the MIME type string.
 */
public class LocalMedia implements Serializable {

    private static final long serialVersionUID = 1L;

    private String path;
    private String compressPath;
    private String cutPath;
    private long duration;
    private boolean isCut;
    private boolean compressed;
    private int mimeType;
    private String pictureType;

    /**
     * A media entry for a path (a local file or a URL), taken as an image.
     */
    public LocalMedia(String path) {
        this(path, 0, 1, "image/jpeg");
    }

    public LocalMedia(String path, long duration, int mimeType, String pictureType) {
        this.path = path;
        this.duration = duration;
        this.mimeType = mimeType;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    /** Duration in milliseconds (0 for images). */
    public long getDuration() {
        return duration;
    }

    public boolean isCut() {
        return isCut;
    }

    public void setCut(boolean cut) {
        isCut = cut;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public int getMimeType() {
        return mimeType;
    }

    public String getPictureType() {
        return pictureType;
    }
}
