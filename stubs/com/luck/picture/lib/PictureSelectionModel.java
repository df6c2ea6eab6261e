/*
 * Replacement in stubs/ for PictureSelector (com.luck.picture.lib), which no registry serves: the options of a pick. The picker's own screen options (span count, preview, zoom, the
 * thumbnail size, the camera folder) have no effect: the system's picker and camera are used.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

public final class PictureSelectionModel {
    private final Activity activity;
    private final Intent intent;

    PictureSelectionModel(Activity activity, boolean camera) {
        this.activity = activity;
        this.intent = new Intent(activity, PictureSelectorActivity.class)
                .putExtra(PictureSelectorActivity.CAMERA, camera);
    }

    public PictureSelectionModel maxSelectNum(int max) {
        intent.putExtra(PictureSelectorActivity.MAX, max);
        return this;
    }

    public PictureSelectionModel minSelectNum(int min) {
        // The minimum is ignored here, so a pick may end with fewer pictures; PictureSelector
        // itself keeps the user from finishing below it.
        return this;
    }

    public PictureSelectionModel imageSpanCount(int count) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean preview) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean camera) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoom) {
        return this;
    }

    public PictureSelectionModel sizeMultiplier(float multiplier) {
        return this;
    }

    public PictureSelectionModel setOutputCameraPath(String path) {
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean sync) {
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kb) {
        // Ignored here, since every picture is re-encoded by PictureSelectorActivity;
        // PictureSelector leaves pictures smaller than this many kilobytes uncompressed.
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyle) {
        return this;
    }

    /** ".png" keeps the copies as PNG; JPEG otherwise. */
    public PictureSelectionModel imageFormat(String format) {
        intent.putExtra(PictureSelectorActivity.FORMAT, format);
        return this;
    }

    public PictureSelectionModel enableCrop(boolean crop) {
        intent.putExtra(PictureSelectorActivity.CROP, crop);
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        intent.putExtra(PictureSelectorActivity.ASPECT_X, x).putExtra(PictureSelectorActivity.ASPECT_Y, y);
        return this;
    }

    public PictureSelectionModel cropWH(int width, int height) {
        intent.putExtra(PictureSelectorActivity.CROP_W, width).putExtra(PictureSelectorActivity.CROP_H, height);
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        intent.putExtra(PictureSelectorActivity.COMPRESS, compress);
        return this;
    }

    public PictureSelectionModel cropCompressQuality(int quality) {
        intent.putExtra(PictureSelectorActivity.QUALITY, quality);
        return this;
    }

    public void forResult(int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
