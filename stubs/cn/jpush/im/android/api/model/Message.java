/*
 * Replacement in stubs/ for the JMessage IM SDK, which no registry serves (see IMService). One message of one account's conversation. A message sent to others is copied into
 * each of their conversations as a received one with its own id.
 */
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.IMService;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VideoContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.api.BasicCallback;

public class Message {
    private final String owner;
    private final IMService.Conv conv;
    private final IMService.Msg msg;
    private BasicCallback onSendComplete;

    public Message(String owner, IMService.Conv conv, IMService.Msg msg) {
        this.owner = owner;
        this.conv = conv;
        this.msg = msg;
    }

    public String owner() {
        return owner;
    }

    public IMService.Conv conv() {
        return conv;
    }

    public IMService.Msg record() {
        return msg;
    }

    public int getId() {
        return msg.id;
    }

    public long getCreateTime() {
        return msg.time;
    }

    public ContentType getContentType() {
        return msg.type;
    }

    public MessageContent getContent() {
        switch (msg.type) {
            case text:
                return new TextContent(msg);
            case image:
                return new ImageContent(msg);
            case video:
                return new VideoContent(msg);
            case eventNotification:
                return new EventNotificationContent(msg);
            case custom:
                return new CustomContent(msg);
            default:
                return null;
        }
    }

    /** A UserInfo, GroupInfo or ChatRoomInfo, by the conversation's kind. */
    public Object getTargetInfo() {
        return Conversation.target(conv);
    }

    /** The user name, or the group's or room's id, of the conversation. */
    public String getTargetID() {
        return conv.target;
    }

    public ConversationType getTargetType() {
        return conv.type;
    }

    public UserInfo getFromUser() {
        synchronized (IMService.lock()) {
            return new UserInfo(IMService.account(msg.from));
        }
    }

    public MessageStatus getStatus() {
        return msg.status;
    }

    public MessageDirect getDirect() {
        return msg.direct;
    }

    /** For a sent message: whether a receiver has read it. */
    public boolean haveRead() {
        return msg.read;
    }

    public void setOnSendCompleteCallback(BasicCallback callback) {
        onSendComplete = callback;
    }

    public void sendComplete(int code, String description) {
        if (onSendComplete != null) {
            onSendComplete.gotResult(code, description);
        }
    }

    /** A line for notifications and lists. */
    public String summary() {
        switch (msg.type) {
            case text:
            case eventNotification:
                return msg.text;
            case image:
                return "[图片]";
            case custom:
                return "[链接]";
            default:
                return "[消息]";
        }
    }
}
