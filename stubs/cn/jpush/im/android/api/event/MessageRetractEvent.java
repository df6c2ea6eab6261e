/*
 * Replacement in stubs/ for the JMessage IM SDK, which no registry serves (see IMService). A message was taken back by its sender.
 */
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

public class MessageRetractEvent {
    private final Message message;

    public MessageRetractEvent(Message message) {
        this.message = message;
    }

    public Message getRetractedMessage() {
        return message;
    }
}
