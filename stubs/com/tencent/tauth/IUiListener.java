/*
 * Plain stand-in in stubs/ for the QQ open SDK (com.tencent.tauth): QQ is a host app that isn't
 * here. How a share ended.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
