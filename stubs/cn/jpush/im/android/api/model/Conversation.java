/*
 * Replacement in stubs/ for the JMessage IM SDK, which no registry serves (see IMService). One of the logged-in account's conversations: with a user, a group or a chat room.
 */
package cn.jpush.im.android.api.model;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.IMService;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;

public class Conversation {
    private final String owner;
    private final IMService.Conv conv;

    public Conversation(String owner, IMService.Conv conv) {
        this.owner = owner;
        this.conv = conv;
    }

    private static Conversation create(ConversationType type, String target, boolean exists) {
        synchronized (IMService.lock()) {
            String me = IMService.current();
            if (me == null || !exists) {
                // One is always created, as callers count on; the service keeps none with nobody logged in or no such target.
                IMService.Conv none = new IMService.Conv();
                none.type = type;
                none.target = target;
                return new Conversation(me, none);
            }
            return new Conversation(me, IMService.conv(me, type, target, true));
        }
    }

    public static Conversation createSingleConversation(String username) {
        return create(ConversationType.single, username, IMService.account(username) != null);
    }

    public static Conversation createGroupConversation(long groupId) {
        return create(ConversationType.group, String.valueOf(groupId), IMService.group(groupId) != null);
    }

    public static Conversation createChatRoomConversation(long roomId) {
        return create(ConversationType.chatroom, String.valueOf(roomId), IMService.room(roomId) != null);
    }

    static Object target(IMService.Conv conv) {
        synchronized (IMService.lock()) {
            switch (conv.type) {
                case single:
                    return new UserInfo(IMService.account(conv.target));
                case group:
                    IMService.Group g = IMService.group(Long.parseLong(conv.target));
                    return g == null ? null : new GroupInfo(g);
                default:
                    IMService.Room r = IMService.room(Long.parseLong(conv.target));
                    return r == null ? null : new ChatRoomInfo(r);
            }
        }
    }

    /** The user name, or the group's or room's id. */
    public String getTargetId() {
        return conv.target;
    }

    public ConversationType getType() {
        return conv.type;
    }

    public Object getTargetInfo() {
        return target(conv);
    }

    public String getTitle() {
        Object target = getTargetInfo();
        if (target instanceof UserInfo) {
            return ((UserInfo) target).getDisplayName();
        } else if (target instanceof GroupInfo) {
            return ((GroupInfo) target).getGroupName();
        } else if (target instanceof ChatRoomInfo) {
            return ((ChatRoomInfo) target).getName();
        }
        return conv.target;
    }

    /** Oldest first. */
    public List<Message> getAllMessage() {
        synchronized (IMService.lock()) {
            List<Message> list = new ArrayList<>();
            for (IMService.Msg m : conv.messages) {
                list.add(new Message(owner, conv, m));
            }
            return list;
        }
    }

    public Message getLatestMessage() {
        synchronized (IMService.lock()) {
            int n = conv.messages.size();
            return n == 0 ? null : new Message(owner, conv, conv.messages.get(n - 1));
        }
    }

    public Message getMessage(int messageId) {
        for (Message m : getAllMessage()) {
            if (m.getId() == messageId) {
                return m;
            }
        }
        return null;
    }

    public int getUnReadMsgCnt() {
        return conv.unread;
    }

    public void resetUnreadCount() {
        synchronized (IMService.lock()) {
            IMService.markRead(conv);
        }
    }

    private Message create(ContentType type) {
        synchronized (IMService.lock()) {
            return new Message(owner, conv, IMService.newMessage(conv, type));
        }
    }

    public Message createSendTextMessage(String text) {
        Message message = create(ContentType.text);
        message.record().text = text;
        return message;
    }

    /** The picture is copied into the service's store, as an upload would. */
    public Message createSendImageMessage(File image) throws FileNotFoundException {
        if (image == null || !image.isFile()) {
            throw new FileNotFoundException("no picture at " + image);
        }
        String kept;
        try {
            kept = IMService.keep(image, System.currentTimeMillis() + "_" + image.getName());
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
        Message message = create(ContentType.image);
        message.record().path = kept;
        message.record().thumb = kept;
        return message;
    }

    public Message createSendCustomMessage(Map<String, String> values) {
        Message message = create(ContentType.custom);
        message.record().custom = values;
        return message;
    }
}
