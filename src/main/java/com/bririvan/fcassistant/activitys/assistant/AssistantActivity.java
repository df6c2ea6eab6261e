package com.bririvan.fcassistant.activitys.assistant;

import android.widget.FrameLayout;

import butterknife.BindView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.ad.TTBannerAd;
import com.bririvan.fcassistant.base.BaseTitleActivity;

public class AssistantActivity extends BaseTitleActivity {


    @BindView(R.id.fl_ad_content)
    FrameLayout fl_ad_content;

    private TTBannerAd ttBannerAd;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_assistant;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("检尺助手");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ttBannerAd may be null here, so onDestroy is called only on a banner that exists when
        // the activity is torn down.
        if (ttBannerAd != null) {
            ttBannerAd.onDestroy();
        }
    }
}
