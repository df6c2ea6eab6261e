/*
 * Replacement in stubs/ for the JMessage IM SDK, which no registry serves (see IMService). A friend invitation, or the answer to one. Plain data, so that it can be kept as JSON.
 */
package cn.jpush.im.android.api.event;

public class ContactNotifyEvent {

    public enum Type {
        invite_received,
        invite_accepted,
        invite_declined,
        contact_deleted
    }

    private Type type;
    private long eventId;
    private long createTime;
    private String reason;
    private String fromUsername;
    private String fromUserAppKey;

    public ContactNotifyEvent(Type type, long eventId, String fromUsername, String fromUserAppKey, String reason) {
        this.type = type;
        this.eventId = eventId;
        this.createTime = System.currentTimeMillis();
        this.fromUsername = fromUsername;
        this.fromUserAppKey = fromUserAppKey;
        this.reason = reason;
    }

    public Type getType() {
        return type;
    }

    public long getEventId() {
        return eventId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getReason() {
        return reason;
    }

    public String getFromUsername() {
        return fromUsername;
    }

    public String getfromUserAppKey() {
        return fromUserAppKey;
    }
}
