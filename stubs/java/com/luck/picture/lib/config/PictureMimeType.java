/* Stand-in for PictureSelector 2.x (com.luck.picture.lib, served only for androidx): media kinds and
 * the mapping from a MIME type to a kind. */
package com.luck.picture.lib.config;

/**
 * Media kinds: 1 image, 2 video, 3 audio.
 */
public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofAudio() {
        return 3;
    }

    /**
     * The kind of a MIME type such as "image/jpeg": 2 for video/*, 3 for audio/*, otherwise 1.
     */
    public static int isPictureType(String pictureType) {
        if (pictureType != null && pictureType.startsWith("video")) {
            return 2;
        }
        if (pictureType != null && pictureType.startsWith("audio")) {
            return 3;
        }
        return ofImage();
    }
}
