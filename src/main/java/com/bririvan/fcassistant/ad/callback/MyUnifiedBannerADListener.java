/*
 * Puts a banner ad view into a host FrameLayout when an ad arrives, and empties that container
 * when no ad is available or the ad is closed. The banner view must be passed in through
 * setBannerView before onADReceive fires, or nothing is added. The container's child count is the
 * shared state: onADReceive adds only into an empty container, so repeated receive callbacks never
 * stack copies. The banner is sized to the full screen width, with its height derived from that
 * width.
 */
package com.bririvan.fcassistant.ad.callback;

import android.app.Activity;
import android.graphics.Point;
import android.util.Log;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

/**
 * 广告条回调
 */
public class MyUnifiedBannerADListener implements UnifiedBannerADListener {
    private static final String TAG = "BannerADListener";

    private final Activity activity;
    private final FrameLayout fl_ad_content;

    public MyUnifiedBannerADListener(Activity activity, FrameLayout fl_ad_content) {
        this.activity = activity;
        this.fl_ad_content = fl_ad_content;
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.d(TAG, "onNoAD");

        if (fl_ad_content .getChildCount() != 0) {
            fl_ad_content .removeAllViews();
        }
    }

    public UnifiedBannerView getBannerView() {
        return bv;
    }

    public void setBannerView(UnifiedBannerView bv) {
        this.bv = bv;
    }

    private UnifiedBannerView bv;

    @Override
    public void onADReceive() {
        Log.d(TAG, "onADReceive");
        // The banner is added only to an empty container, so a second receive callback for the
        // same view is not added twice; a null bv, meaning setBannerView was never called, is
        // skipped.
        if (fl_ad_content .getChildCount() == 0 && bv != null) {
            fl_ad_content .addView(bv, getUnifiedBannerLayoutParams());
        }
    }

    @Override
    public void onADExposure() {
        Log.d(TAG, "onADExposure");
    }

    @Override
    public void onADClosed() {
        Log.d(TAG, "onADClosed");
        // After the banner is removed, the container and its parent are asked to lay out again, so
        // the space the banner held can collapse.
        fl_ad_content.removeAllViews();
        fl_ad_content.forceLayout();
        fl_ad_content.requestLayout();
        fl_ad_content.getParent().requestLayout() ;

    }

    @Override
    public void onADClicked() {
        Log.d(TAG, "onADClicked");
    }

    @Override
    public void onADLeftApplication() {
        Log.d(TAG, "onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay() {
        Log.d(TAG, "onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay() {
        Log.d(TAG, "onADCloseOverlay");
    }

    /**
     * 设置广告条的宽高，设置为屏幕的宽以及根据屏幕宽计算的高
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        // The height is the width divided by 6.4 and rounded: a 1080 px wide screen gives 1080 /
        // 6.4 = 168.75, which rounds to 169 px.
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
    }
}
