/*
 * Replacement in stubs/ for the JMessage IM SDK, which no registry serves (see IMService). Called on the main thread; 0 is success.
 */
package cn.jpush.im.android.api.callback;

public abstract class GetAvatarBitmapCallback {
    public GetAvatarBitmapCallback() {
    }

    public abstract void gotResult(int responseCode, String responseMessage, android.graphics.Bitmap bitmap);
}
