/*
 * Plain stand-in in stubs/ for the app's interstitial ad wrapper: the ad service isn't rebuilt, so
 * no ad is ever loaded and showing one does nothing.
 */
package com.bririvan.fcassistant.ad;

import android.app.Activity;

public class TTInteractionAd {

    public TTInteractionAd(Activity activity, String codeId) {
    }

    public void loadExpressAd() {
    }

    public void showInteractionExpressAd() {
    }

    public void onDestroy() {
    }
}
