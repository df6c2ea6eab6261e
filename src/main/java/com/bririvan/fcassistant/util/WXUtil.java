/*
 * Sends web-page shares and authorisation requests through the WeChat open SDK. Each entry point
 * first writes IS_SHARE to preferences, so later code reading that key can tell the two
 * round-trips apart. It then builds the API via installedWXApi and stops there if WeChat is
 * missing. The app id is read once from manifest meta-data and kept in a static field.
 */
package com.bririvan.fcassistant.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.bririvan.fcassistant.App;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXUtil {

    /**
     * Cached id; a null or empty value triggers a fresh manifest lookup.
     */
    private static String weixin_app_id;

    public static final String IS_SHARE = "wx_is_share";

    public static final String MINIPROGRAM_YUANSHI_ID = "gh_placeholder";

    /**
     * flag is passed straight through as the request scene. IS_SHARE is set to true even when
     * WeChat turns out not to be installed.
     */
    public static void share2WX(Context context, final String share_title, String share_desc, String share_url,Bitmap share_bitmap,int flag) {

        SpTools.setBoolean(IS_SHARE,true);

        IWXAPI WXApi = installedWXApi(context);
        if (WXApi == null) {
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = share_url;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = share_title;
        msg.description = share_desc;
        msg.setThumbImage(share_bitmap);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A millisecond timestamp serves as the request identifier.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = flag;

        WXApi.sendReq(req);
    }

    /**
     * Marks the next WeChat round-trip as not a share and asks WeChat for the user's
     * authorisation, after the same install check as share2WX.
     */
    public static void loginByWX(Context context) {

        SpTools.setBoolean(IS_SHARE,false);

        IWXAPI WXApi = installedWXApi(context);
        if (WXApi == null) {
            return;
        }

        SendAuth.Req req = new SendAuth.Req();
        // Asks for the scope that covers the user's profile information.
        req.scope = "snsapi_userinfo";
        req.state = String.valueOf(System.currentTimeMillis());
        WXApi.sendReq(req);
    }

    /**
     * The WeChat API registered under the app id, or null, with a toast, when WeChat isn't
     * installed.
     */
    private static IWXAPI installedWXApi(Context context) {
        IWXAPI WXApi = WXAPIFactory.createWXAPI(context, getWeixinAppId(),true);
        // The app is registered again on every call, before the install check.
        WXApi.registerApp(getWeixinAppId());

        if(!WXApi.isWXAppInstalled()){
            Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return null;
        }
        return WXApi;
    }

    public  static String getWeixinAppId(){
        if(!TextUtils.isEmpty(weixin_app_id)){
            return weixin_app_id;
        }

        try {
            ApplicationInfo appInfo = App.app.getPackageManager().getApplicationInfo(App.app.getPackageName(),PackageManager.GET_META_DATA);
            // A missing meta-data key yields null, so the next call repeats the lookup.
            weixin_app_id = appInfo.metaData.getString("weixin_app_id");
            return weixin_app_id;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

}
