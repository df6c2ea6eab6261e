/*
 * Replacement in stubs/ for PictureSelector (com.luck.picture.lib), which no registry serves: the kinds of media to pick.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}
