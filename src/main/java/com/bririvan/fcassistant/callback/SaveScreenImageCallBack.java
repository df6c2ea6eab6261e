/*
 * Callback with three no-argument click methods: save, WeiXin and QQ.
 */
package com.bririvan.fcassistant.callback;

public interface SaveScreenImageCallBack {
    void onSaveClick();

    void onToWeiXinClick();

    void onToQQClick();
}
