/*
 * Replacement in stubs/ for the JMessage IM SDK, which no registry serves (see IMService).
 */
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.IMService;

public class ChatRoomInfo {
    private final IMService.Room room;

    public ChatRoomInfo(IMService.Room room) {
        this.room = room;
    }

    public long getRoomID() {
        return room.id;
    }

    public String getName() {
        return room.name;
    }

    public String getDescription() {
        return room.description;
    }

    public int getTotalMemberCount() {
        return room.members.size();
    }
}
