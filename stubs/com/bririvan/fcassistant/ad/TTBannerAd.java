/*
 * Plain stand-in in stubs/ for the app's banner ad wrapper: the ad service isn't rebuilt, so no
 * banner is ever received and the container stays empty.
 */
package com.bririvan.fcassistant.ad;

import android.app.Activity;
import android.widget.FrameLayout;

public class TTBannerAd {
    private FrameLayout container;

    public TTBannerAd(Activity activity, String codeId, FrameLayout container) {
        this.container = container;
    }

    public void loadBannerAd() {
    }

    public void loadBannerAd640_100() {
    }

    public void onDestroy() {
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
    }
}
