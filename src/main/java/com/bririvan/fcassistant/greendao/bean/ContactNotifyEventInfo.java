/*
 * Data holder for one contact notification event: two primitive longs, an int, and String fields
 * including the event as JSON text, each reached through a plain getter and setter.
 */
package com.bririvan.fcassistant.greendao.bean;

/**
 * Entity mapped to table "CONTACT_NOTIFY_EVENT_INFO".
 */
public class ContactNotifyEventInfo {

    /**
     * Primitive long, so it is never null and reads 0 after the no-argument constructor.
     */
    private long eventId;
    private String loginUsername;
    /**
     * Primitive long with no unit enforced here; 0 until set.
     */
    private long createTime;
    private String reason;
    private String fromUsername;
    private String appkey;
    /**
     * Plain int, unchecked; 0 after the no-argument constructor.
     */
    private int hand_reslut;
    /**
     * Kept as raw text; nothing in this class parses or validates it.
     */
    private String eventObjJson;

    public ContactNotifyEventInfo() {
    }

    /**
     * Positional: eventId and createTime are both long, so swapping them compiles silently.
     */
    public ContactNotifyEventInfo(long eventId, String loginUsername, long createTime, String reason, String fromUsername, String appkey, int hand_reslut, String eventObjJson) {
        this.eventId = eventId;
        this.loginUsername = loginUsername;
        this.createTime = createTime;
        this.reason = reason;
        this.fromUsername = fromUsername;
        this.appkey = appkey;
        this.hand_reslut = hand_reslut;
        this.eventObjJson = eventObjJson;
    }

    public long getEventId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public String getLoginUsername() {
        return loginUsername;
    }

    public void setLoginUsername(String loginUsername) {
        this.loginUsername = loginUsername;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getFromUsername() {
        return fromUsername;
    }

    public void setFromUsername(String fromUsername) {
        this.fromUsername = fromUsername;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public int getHand_reslut() {
        return hand_reslut;
    }

    public void setHand_reslut(int hand_reslut) {
        this.hand_reslut = hand_reslut;
    }

    public String getEventObjJson() {
        return eventObjJson;
    }

    public void setEventObjJson(String eventObjJson) {
        this.eventObjJson = eventObjJson;
    }

}
