/*
 * Replacement in stubs/ for PictureSelector's PhotoView (com.luck.picture.lib.photoview), which no
 * registry serves: an ImageView that shows the whole picture fitted to the screen.
 */
package com.luck.picture.lib.photoview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
