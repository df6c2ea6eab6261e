/*
 * Replacement in stubs/ for the JMessage IM SDK, which no registry serves (see IMService). A request to join a group, for its owner to accept or refuse. Plain data, so that it
 * can be kept as JSON and rebuilt from it.
 */
package cn.jpush.im.android.api.event;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.IMService;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

public class GroupApprovalEvent {

    public enum Type {
        apply_join_group,
        invited_into_group
    }

    private Type type;
    private long eventId;
    private long gid;
    private long createTime;
    private String reason;
    private String fromUsername;
    private String fromUserAppKey;
    private List<String> approvalUsernames = new ArrayList<>();

    public GroupApprovalEvent(Type type, long eventId, long gid, String fromUsername, String fromUserAppKey, String reason, List<String> approvalUsernames) {
        this.type = type;
        this.eventId = eventId;
        this.gid = gid;
        this.createTime = System.currentTimeMillis();
        this.fromUsername = fromUsername;
        this.fromUserAppKey = fromUserAppKey;
        this.reason = reason;
        this.approvalUsernames.addAll(approvalUsernames);
    }

    public Type getType() {
        return type;
    }

    public long getEventId() {
        return eventId;
    }

    public long getGid() {
        return gid;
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

    /** The users that would join. */
    public void getApprovalUserInfoList(final GetUserInfoListCallback callback) {
        final List<UserInfo> users = new ArrayList<>();
        synchronized (IMService.lock()) {
            for (String name : approvalUsernames) {
                IMService.Account a = IMService.account(name);
                if (a != null) {
                    users.add(new UserInfo(a));
                }
            }
        }
        IMService.post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, "Success", users);
            }
        });
    }

    /** The group's owner, logged in, lets the user in. */
    public void acceptGroupApproval(String username, String appKey, BasicCallback callback) {
        int code;
        synchronized (IMService.lock()) {
            IMService.Group g = IMService.group(gid);
            if (g == null) {
                code = IMService.GROUP_NOT_EXIST;
            } else if (!g.owner.equals(IMService.current())) {
                code = IMService.NOT_GROUP_OWNER;
            } else if (IMService.account(username) == null) {
                code = IMService.USER_NOT_EXIST;
            } else {
                if (!g.members.contains(username)) {
                    g.members.add(username);
                    IMService.groupNotice(g, "group_member_added", IMService.publicName(IMService.account(username)) + " 加入了群聊");
                }
                code = IMService.OK;
            }
        }
        IMService.answer(callback, code);
    }

    /**
     * Unlike the JMessage SDK, which sends the refusal to the server so that the applicant is
     * told, this stub only checks that the group exists and that the logged-in account owns it;
     * the username, appKey and reason are ignored and nothing is stored.
     */
    public void refuseGroupApproval(String username, String appKey, String reason, BasicCallback callback) {
        int code;
        synchronized (IMService.lock()) {
            IMService.Group g = IMService.group(gid);
            code = g == null ? IMService.GROUP_NOT_EXIST
                    : g.owner.equals(IMService.current()) ? IMService.OK : IMService.NOT_GROUP_OWNER;
        }
        IMService.answer(callback, code);
    }
}
