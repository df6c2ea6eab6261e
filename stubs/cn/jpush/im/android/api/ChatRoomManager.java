/*
 * Replacement in stubs/ for the JMessage IM SDK, which no registry serves (see IMService): the
 * chat rooms. Only the users in a room get its messages.
 */
package cn.jpush.im.android.api;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.ChatRoomInfo;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.api.BasicCallback;

public class ChatRoomManager {

    public static void getChatRoomListByApp(int start, int count, RequestCallback<List<ChatRoomInfo>> callback) {
        synchronized (IMService.lock()) {
            List<IMService.Room> rooms = IMService.rooms();
            List<ChatRoomInfo> page = new ArrayList<>();
            for (int i = start; i < rooms.size() && page.size() < count; i++) {
                page.add(new ChatRoomInfo(rooms.get(i)));
            }
            JMessageClient.answer(callback, IMService.OK, page);
        }
    }

    /** Enters the room and makes its conversation, which then getChatRoomConversation finds. */
    public static void enterChatRoom(long roomId, RequestCallback<Conversation> callback) {
        synchronized (IMService.lock()) {
            IMService.Room room = IMService.room(roomId);
            String me = IMService.current();
            if (me == null) {
                JMessageClient.answer(callback, IMService.NOT_LOGGED_IN, null);
            } else if (room == null) {
                JMessageClient.answer(callback, IMService.ROOM_NOT_EXIST, null);
            } else {
                if (!room.members.contains(me)) {
                    room.members.add(me);
                }
                IMService.Conv conv = IMService.conv(me, ConversationType.chatroom, String.valueOf(roomId), true);
                IMService.save();
                JMessageClient.answer(callback, IMService.OK, new Conversation(me, conv));
            }
        }
    }

    public static void leaveChatRoom(long roomId, BasicCallback callback) {
        synchronized (IMService.lock()) {
            IMService.Room room = IMService.room(roomId);
            if (room == null) {
                IMService.answer(callback, IMService.ROOM_NOT_EXIST);
            } else {
                room.members.remove(IMService.current());
                IMService.save();
                IMService.answer(callback, IMService.OK);
            }
        }
    }
}
