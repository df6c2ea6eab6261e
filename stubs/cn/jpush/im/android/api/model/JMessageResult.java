/*
 * Replacement in stubs/ for the JMessage IM SDK, which no registry serves (see IMService). Hands a result to a callback on the main thread.
 */
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.IMService;
import cn.jpush.im.api.BasicCallback;

final class JMessageResult {
    private JMessageResult() {
    }

    static void post(final BasicCallback callback, final int code) {
        if (callback == null) {
            return;
        }
        IMService.post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, code == IMService.OK ? "Success" : "failed: " + code);
            }
        });
    }
}
