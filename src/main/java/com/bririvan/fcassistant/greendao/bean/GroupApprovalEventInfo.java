/*
 * Data holder for one group approval event: a nullable Long id, the login and sender names, group
 * and target ids, an invitation flag, an int result and the event as JSON text. Each field has one
 * getter and one setter, and the class holds no other logic.
 */
package com.bririvan.fcassistant.greendao.bean;

/**
 * Entity mapped to table "GROUP_APPROVAL_EVENT_INFO".
 */
public class GroupApprovalEventInfo {

    /**
     * Boxed and separate from eventId; null after the no-argument constructor.
     */
    private Long id;
    private String loginUsername;
    /**
     * Primitive long, so 0 rather than null until set.
     */
    private long eventId;
    private long createTime;
    private int eventType;
    private String fromUsername;
    private String fromUserAppKey;
    private long fromGid;
    private String reason;
    /**
     * Read through getIsInvited and written through setIsInvited; false until set.
     */
    private boolean isInvited;
    /**
     * Primitive long, 0 until set; toUsername is a separate field and nothing here keeps the two
     * in step.
     */
    private long toUid;
    private String toUsername;
    /**
     * Plain int, unchecked; 0 after the no-argument constructor.
     */
    private int hand_reslut;
    /**
     * Raw text; nothing here parses or validates it.
     */
    private String eventObjJson;

    public GroupApprovalEventInfo() {
    }

    /**
     * Fourteen positional arguments in field order. eventId, createTime, fromGid and toUid are all
     * long, and several Strings sit side by side, so a swapped pair compiles without any error.
     */
    public GroupApprovalEventInfo(Long id, String loginUsername, long eventId, long createTime, int eventType, String fromUsername, String fromUserAppKey, long fromGid, String reason, boolean isInvited, long toUid, String toUsername, int hand_reslut, String eventObjJson) {
        this.id = id;
        this.loginUsername = loginUsername;
        this.eventId = eventId;
        this.createTime = createTime;
        this.eventType = eventType;
        this.fromUsername = fromUsername;
        this.fromUserAppKey = fromUserAppKey;
        this.fromGid = fromGid;
        this.reason = reason;
        this.isInvited = isInvited;
        this.toUid = toUid;
        this.toUsername = toUsername;
        this.hand_reslut = hand_reslut;
        this.eventObjJson = eventObjJson;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLoginUsername() {
        return loginUsername;
    }

    public void setLoginUsername(String loginUsername) {
        this.loginUsername = loginUsername;
    }

    public long getEventId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String getFromUsername() {
        return fromUsername;
    }

    public void setFromUsername(String fromUsername) {
        this.fromUsername = fromUsername;
    }

    public String getFromUserAppKey() {
        return fromUserAppKey;
    }

    public void setFromUserAppKey(String fromUserAppKey) {
        this.fromUserAppKey = fromUserAppKey;
    }

    public long getFromGid() {
        return fromGid;
    }

    public void setFromGid(long fromGid) {
        this.fromGid = fromGid;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public boolean getIsInvited() {
        return isInvited;
    }

    public void setIsInvited(boolean isInvited) {
        this.isInvited = isInvited;
    }

    public long getToUid() {
        return toUid;
    }

    public void setToUid(long toUid) {
        this.toUid = toUid;
    }

    public String getToUsername() {
        return toUsername;
    }

    public void setToUsername(String toUsername) {
        this.toUsername = toUsername;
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
