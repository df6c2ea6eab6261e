/*
 * Replacement in stubs/ for the JMessage IM SDK, which no registry serves (see IMService). Called on the main thread; 0 is success.
 */
package cn.jpush.im.android.api.callback;

public abstract class GetUserInfoListCallback {
    public GetUserInfoListCallback() {
    }

    public abstract void gotResult(int responseCode, String responseMessage, java.util.List<cn.jpush.im.android.api.model.UserInfo> userInfoList);
}
