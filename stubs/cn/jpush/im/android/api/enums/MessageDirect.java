/*
 * Replacement in stubs/ for the JMessage IM SDK, which no registry serves (see IMService).
 */
package cn.jpush.im.android.api.enums;

public enum MessageDirect {
    send, receive
}
