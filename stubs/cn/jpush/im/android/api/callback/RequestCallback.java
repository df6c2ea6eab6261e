/*
 * Replacement in stubs/ for the JMessage IM SDK, which no registry serves (see IMService). Called on the main thread with the result; 0 is success.
 */
package cn.jpush.im.android.api.callback;

public abstract class RequestCallback<T> {
    public RequestCallback() {
    }

    public abstract void gotResult(int responseCode, String responseMessage, T result);
}
