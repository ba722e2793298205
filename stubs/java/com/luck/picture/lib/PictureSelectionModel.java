/* Stand-in for PictureSelector 2.x (com.luck.picture.lib, served only for androidx): the settings of
 * one selection, ending in forResult, which opens the system picker or camera. */
package com.luck.picture.lib;

import android.content.Intent;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Settings of a selection. The picking is done by the system: the document picker
 * (ACTION_GET_CONTENT) for the gallery, the camera app (ACTION_IMAGE_CAPTURE) for the camera.
 * Count, GIF, crop and compression settings are applied; the settings of the library's own
 * gallery screen (theme, grid, previews, sounds, crop screen controls) have no counterpart in the
 * system picker and are accepted without effect.
 */
public class PictureSelectionModel {

    private final PictureSelector selector;
    private final int mimeType;
    private final boolean camera;

    int maxSelectNum = 9;
    int selectionMode = PictureConfig.MULTIPLE;
    boolean isGif = false;
    boolean enableCrop = false;
    int aspectRatioX;
    int aspectRatioY;
    boolean compress = false;
    int minimumCompressSize = 100;

    PictureSelectionModel(PictureSelector selector, int mimeType, boolean camera) {
        this.selector = selector;
        this.mimeType = mimeType;
        this.camera = camera;
    }

    /** Theme of the library's gallery screen; the system picker keeps its own look. */
    public PictureSelectionModel theme(int themeStyleId) {
        return this;
    }

    /** Most items returned; further picks are dropped. */
    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** Fewest items to pick; the system picker cannot require a minimum. */
    public PictureSelectionModel minSelectNum(int minSelectNum) {
        return this;
    }

    /** Columns of the library's gallery grid; not used by the system picker. */
    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    /** PictureConfig.SINGLE or MULTIPLE: whether the picker lets several items be chosen. */
    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    /** Image preview in the library's gallery; not used by the system picker. */
    public PictureSelectionModel previewImage(boolean enablePreview) {
        return this;
    }

    /** Video preview in the library's gallery; not used by the system picker. */
    public PictureSelectionModel previewVideo(boolean enablePreviewVideo) {
        return this;
    }

    /** Audio preview in the library's gallery; not used by the system picker. */
    public PictureSelectionModel enablePreviewAudio(boolean enablePreviewAudio) {
        return this;
    }

    /** Camera tile in the library's gallery; the system picker offers its own sources. */
    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    /** Zoom animation of the library's gallery; not used by the system picker. */
    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    /** Whether picked images are cropped to the aspect ratio (centre crop). */
    public PictureSelectionModel enableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    /** Whether picked images larger than minimumCompressSize are re-encoded as smaller JPEGs. */
    public PictureSelectionModel compress(boolean isCompress) {
        this.compress = isCompress;
        return this;
    }

    /** Synchronous or background compression; compression always runs in obtainMultipleResult. */
    public PictureSelectionModel synOrAsy(boolean synOrAsy) {
        return this;
    }

    /** Thumbnail size of the library's gallery; not used by the system picker. */
    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    /** Crop aspect ratio x:y; 0 in either keeps the image's own ratio. */
    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        return this;
    }

    /** Controls of the library's crop screen; cropping here has no screen. */
    public PictureSelectionModel hideBottomControls(boolean hideBottomControls) {
        return this;
    }

    /** Whether GIF images may be picked. */
    public PictureSelectionModel isGif(boolean isGif) {
        this.isGif = isGif;
        return this;
    }

    /** Draggable crop frame of the library's crop screen; cropping here has no screen. */
    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyleCropEnabled) {
        return this;
    }

    /** Round crop overlay of the library's crop screen; cropping here has no screen. */
    public PictureSelectionModel circleDimmedLayer(boolean circleDimmedLayer) {
        return this;
    }

    /** Crop frame of the library's crop screen; cropping here has no screen. */
    public PictureSelectionModel showCropFrame(boolean showCropFrame) {
        return this;
    }

    /** Crop grid of the library's crop screen; cropping here has no screen. */
    public PictureSelectionModel showCropGrid(boolean showCropGrid) {
        return this;
    }

    /** Click sound of the library's gallery; not used by the system picker. */
    public PictureSelectionModel openClickSound(boolean openClickSound) {
        return this;
    }

    /** Files up to this size in KB are not compressed. */
    public PictureSelectionModel minimumCompressSize(int size) {
        this.minimumCompressSize = size;
        return this;
    }

    /** Rotation on the library's crop screen; cropping here has no screen. */
    public PictureSelectionModel rotateEnabled(boolean rotateEnabled) {
        return this;
    }

    /** Scaling on the library's crop screen; cropping here has no screen. */
    public PictureSelectionModel scaleEnabled(boolean scaleEnabled) {
        return this;
    }

    /** Items shown as already chosen in the library's gallery; the system picker cannot preselect. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        return this;
    }

    /**
     * Opens the system picker (or the camera) for a result under the request code; the result is
     * read with {@link PictureSelector#obtainMultipleResult}.
     */
    public void forResult(int requestCode) {
        Intent intent;
        if (camera) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            String type;
            switch (mimeType) {
                case 1:
                    type = "image/*";
                    break;
                case 2:
                    type = "video/*";
                    break;
                case 3:
                    type = "audio/*";
                    break;
                default:
                    type = "*/*";
                    break;
            }
            intent.setType(type);
            if (mimeType == 1 && !isGif) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png", "image/webp", "image/bmp"});
            }
            if (selectionMode == PictureConfig.MULTIPLE && maxSelectNum > 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
        }
        selector.startForResult(this, intent, requestCode);
    }
}
