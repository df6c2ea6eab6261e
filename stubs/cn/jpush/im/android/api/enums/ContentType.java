/*
 * Replacement in stubs/ for the JMessage IM SDK, which no registry serves (see IMService).
 */
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text, image, voice, video, location, file, eventNotification, custom
}
