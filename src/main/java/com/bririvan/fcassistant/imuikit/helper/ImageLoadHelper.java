/*
 * Contract for loading an image from a URL into an ImageView, with placeholder and error
 * drawables.
 */
package com.bririvan.fcassistant.imuikit.helper;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

public interface ImageLoadHelper {

    void loadImage(Context ctx, String url, ImageView img, @DrawableRes int defaultResId, @DrawableRes int errorResId);
}
