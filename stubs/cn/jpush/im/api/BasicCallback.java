/*
 * Replacement in stubs/ for the JMessage IM SDK, which no registry serves (see IMService). The result of a call, on the main thread; 0 is success.
 */
package cn.jpush.im.api;

public abstract class BasicCallback {
    public BasicCallback() {
    }

    public abstract void gotResult(int responseCode, String responseMessage);
}
