/*
 * Reads the qq_app_id manifest meta-data and caches it in a static field. An empty or missing
 * value is not cached, so later calls read the manifest again. A failed package lookup returns
 * null.
 */
package com.bririvan.fcassistant.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bririvan.fcassistant.App;

/**
 * The QQ app id, read from the manifest meta-data like WXUtil's WeChat id.
 */
public class QQUtil {

    private static String qq_app_id;

    public static String getQQAppId() {
        if (!TextUtils.isEmpty(qq_app_id)) {
            return qq_app_id;
        }
        try {
            ApplicationInfo appInfo = App.app.getPackageManager().getApplicationInfo(App.app.getPackageName(), PackageManager.GET_META_DATA);
            qq_app_id = appInfo.metaData.getString("qq_app_id");
            return qq_app_id;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
