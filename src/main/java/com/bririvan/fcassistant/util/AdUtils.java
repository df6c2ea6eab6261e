/*
 * Decides whether ads show by matching the app's channel plus a fixed version label against a list
 * fetched from the app server. refreshAdConfig bumps a launch counter and stores the server's hide
 * list in SpTools, writing an empty string on any failure. isShowAd later reads that stored text,
 * so it reflects the last completed fetch, not one still in flight. The channel comes from the
 * UMENG_CHANNEL manifest meta-data and is cached after the first non-empty read.
 */
package com.bririvan.fcassistant.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.bean.AdConf;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class AdUtils {
    private static final String TAG = "AdUtils";
    /**
     * Cached channel; while null or empty it is re-read from the manifest on each call.
     */
    private static String umeng_channel;
    private static final String HIDE_AD_CHANNEL_VERSIONS_KEY = "hide_ad_channel_versions_key";
    /**
     * The version text is part of the key, so each key string keeps its own separate count.
     */
    private static final String CURRENT_VERSION_START_COUNT_KEY = "start_count_2.2.3";

    /**
     * 获取友盟渠道
     * @return
     */
    public static String getUmengChannel() {
        if (!TextUtils.isEmpty(umeng_channel)) {
            Log.d(TAG, "getUmengChannel umeng_channel  ==  " + umeng_channel);
            return umeng_channel;
        }
        try {
            // Only NameNotFoundException is caught; that case returns null and leaves the cache
            // unset.
            ApplicationInfo appInfo = App.app.getPackageManager().getApplicationInfo(App.app.getPackageName(), PackageManager.GET_META_DATA);
            umeng_channel = appInfo.metaData.getString("UMENG_CHANNEL");
            Log.d(TAG, "getUmengChannel umeng_channel  ==  " + umeng_channel);
            return umeng_channel;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 当前版本的启动次数
     * @return
     */
    public static int currentVersionStartCount() {
        return SpTools.getInt(CURRENT_VERSION_START_COUNT_KEY, 0);
    }

    /**
     * 记录当前版本启动次数，并刷新广告配置
     */
    public static void refreshAdConfig() {
        // The count is bumped before the request is sent, so it grows even when the fetch fails.
        int count = currentVersionStartCount();
        count ++;
        SpTools.setInt(CURRENT_VERSION_START_COUNT_KEY, count);

        OkHttpUtils.get()
                .url(App.app.getString(R.string.app_server) + "/json/fcassistant_ad_config.json")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "get_ad_config onError  " + e.getMessage());
                        // An empty stored list makes isShowAd return true, so errors fall back to
                        // showing ads.
                        SpTools.setString(HIDE_AD_CHANNEL_VERSIONS_KEY, "");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d(TAG, "get_ad_config onResponse   response = " + response);
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                // A parse exception, a null result or an empty response each store
                                // the empty string, with the same effect as onError.
                                AdConf conf = JsonUtil.toObj(response, AdConf.class);
                                if (conf != null) {
                                    SpTools.setString(HIDE_AD_CHANNEL_VERSIONS_KEY, conf.hide_ad_channel_versions);
                                } else {
                                    SpTools.setString(HIDE_AD_CHANNEL_VERSIONS_KEY, "");
                                }
                            } catch (Exception e) {
                                SpTools.setString(HIDE_AD_CHANNEL_VERSIONS_KEY, "");
                            }
                        } else {
                            SpTools.setString(HIDE_AD_CHANNEL_VERSIONS_KEY, "");
                        }
                    }
                });
    }

    /**
     * 是否显示广告
     * @return
     */
    public static boolean isShowAd() {
        String hide_ad_channel_versions_conf = SpTools.getString(HIDE_AD_CHANNEL_VERSIONS_KEY, "");
        Log.d(TAG, "isShowAd hide_ad_channel_versions_conf = " + hide_ad_channel_versions_conf);
        if (TextUtils.isEmpty(hide_ad_channel_versions_conf)) return true;
        // String.format turns a null channel into the text "null", giving "nullV2.2.3"; a channel
        // "abc" gives "abcV2.2.3".
        String current_channel_versions = String.format("%sV%s", getUmengChannel(), "2.2.3");
        Log.d(TAG, "isShowAd current_channel_versions = " + current_channel_versions);
        // The test is a plain substring search over the stored text, so any entry that contains
        // the current label hides ads.
        if (hide_ad_channel_versions_conf.contains(current_channel_versions)) {// 隐藏
            Log.d(TAG, "isShowAd contains");
            return false;
        }
        Log.d(TAG, "isShowAd !!!!contains");
        return true; // 显示
    }

}
