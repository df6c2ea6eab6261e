/*
 * Replacement in stubs/ for the JMessage IM SDK, which no registry serves (see IMService). The notification of a message was tapped.
 */
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

public class NotificationClickEvent {
    private final Message message;

    public NotificationClickEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
