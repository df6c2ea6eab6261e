/*
 * Plain stand-in in stubs/ for the GDT ad SDK (com.qq.e), which no registry serves; the ad service
 * is not rebuilt. The banner view: an empty frame, as no ad is ever loaded into it.
 */
package com.qq.e.ads.banner2;

import android.content.Context;
import android.widget.FrameLayout;

public class UnifiedBannerView extends FrameLayout {
    public UnifiedBannerView(Context context) {
        super(context);
    }
}
