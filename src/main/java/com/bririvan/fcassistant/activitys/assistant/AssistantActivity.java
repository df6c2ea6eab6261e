/*
 * Hosts two tabs of receiving notes, local and server-side, in a ViewPager linked to a TabLayout,
 * and loads a banner ad into fl_ad_content when ads are enabled. The pages and titles live in two
 * parallel arrays read by an anonymous FragmentPagerAdapter, and the banner is released in
 * onDestroy.
 */
package com.bririvan.fcassistant.activitys.assistant;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.ad.TTBannerAd;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.fragments.LocalFragment;
import com.bririvan.fcassistant.fragments.ServerFragment;
import com.bririvan.fcassistant.util.AdUtils;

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
        // Two tabs: the notes on this phone and those kept on the server.
        final Fragment[] pages = {new LocalFragment(), new ServerFragment()};
        // Titles must stay index-aligned with pages, since getPageTitle and getItem use the same
        // position.
        final String[] titles = {"本地收料单", "云端收料单"};
        ViewPager view_pager = (ViewPager) findViewById(R.id.view_pager);
        // getItem hands back the prebuilt fragment instances from the array rather than creating
        // new ones.
        view_pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(view_pager);
        // ttBannerAd stays null when ads are off, which is why onDestroy checks it before
        // releasing.
        if (AdUtils.isShowAd()) {
            ttBannerAd = new TTBannerAd(this, "YOUR_ASSISTANT_BANNER_AD_ID", fl_ad_content);
            ttBannerAd.loadBannerAd();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ttBannerAd != null) {
            ttBannerAd.onDestroy();
        }
    }
}
