/*
 * Plain stand-in in stubs/ for the GDT ad SDK (com.qq.e), which no registry serves; the ad service
 * is not rebuilt. The banner listener's callbacks, as the app implements them.
 */
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onNoAD(AdError adError);

    void onADReceive();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();

    void onADOpenOverlay();

    void onADCloseOverlay();
}
