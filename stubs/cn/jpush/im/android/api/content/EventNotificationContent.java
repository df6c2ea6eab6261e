/*
 * Replacement in stubs/ for the JMessage IM SDK, which no registry serves (see IMService). A notice in a group conversation, such as a member joining.
 */
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.IMService;

public class EventNotificationContent extends MessageContent {

    public enum EventNotificationType {
        group_member_added,
        group_member_exit,
        group_member_removed,
        group_info_updated
    }

    public EventNotificationContent(IMService.Msg record) {
        super(record);
    }

    public String getEventText() {
        return record.text;
    }

    public EventNotificationType getEventNotificationType() {
        return EventNotificationType.valueOf(record.eventType);
    }
}
