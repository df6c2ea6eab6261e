/*
 * Replacement in stubs/ for the JMessage IM SDK, which no registry serves: the client calls of the
 * service kept on this machine (IMService). Results come to the callbacks on the main thread.
 */
package cn.jpush.im.android.api;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.callback.GetGroupIDListCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.GroupApprovalEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

/**
 * Each call here takes IMService.lock() while it reads or changes the accounts, groups and
 * conversations that IMService holds. It then hands back a result code by posting it to the
 * callback through IMService.post or answer. Several calls return NOT_LOGGED_IN when
 * IMService.current() is null, while getConversationList returns null in that case. Login then
 * replays the events that were waiting for that user after its callback runs.
 */
public class JMessageClient {

    public static void init(Context context) {
        IMService.init(context);
    }

    public static void registerEventReceiver(Object receiver) {
        IMService.register(receiver);
    }

    public static void unRegisterEventReceiver(Object receiver) {
        IMService.unregister(receiver);
    }

    static <T> void answer(final RequestCallback<T> callback, final int code, final T result) {
        IMService.post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, code == IMService.OK ? "Success" : "failed: " + code, result);
            }
        });
    }

    // ---- account -------------------------------------------------------------------------------

    public static void register(String username, String password, BasicCallback callback) {
        int code;
        synchronized (IMService.lock()) {
            if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                code = IMService.INVALID_INPUT;
            } else if (IMService.account(username) != null) {
                code = IMService.USER_EXISTS;
            } else {
                IMService.newAccount(username, password);
                code = IMService.OK;
            }
        }
        IMService.answer(callback, code);
    }

    /** After the callback, what reached the account while it was logged out comes as events. */
    public static void login(String username, String password, final BasicCallback callback) {
        final int code;
        synchronized (IMService.lock()) {
            IMService.Account a = IMService.account(username);
            if (a == null) {
                code = IMService.USER_NOT_EXIST;
            } else if (!a.password.equals(password)) {
                code = IMService.WRONG_PASSWORD;
            } else {
                IMService.setCurrent(username);
                code = IMService.OK;
            }
        }
        IMService.post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, code == IMService.OK ? "Success" : "failed: " + code);
                if (code == IMService.OK) {
                    IMService.deliverWaiting();
                }
            }
        });
    }

    public static void logout() {
        synchronized (IMService.lock()) {
            IMService.setCurrent(null);
        }
    }

    /** The logged-in user, or null. */
    public static UserInfo getMyInfo() {
        synchronized (IMService.lock()) {
            IMService.Account me = IMService.account(IMService.current());
            return me == null ? null : new UserInfo(me);
        }
    }

    public static void getUserInfo(String username, final GetUserInfoCallback callback) {
        final IMService.Account a;
        synchronized (IMService.lock()) {
            a = IMService.account(username);
        }
        IMService.post(new Runnable() {
            @Override
            public void run() {
                if (a == null) {
                    callback.gotResult(IMService.USER_NOT_EXIST, "user not exist", null);
                } else {
                    callback.gotResult(IMService.OK, "Success", new UserInfo(a));
                }
            }
        });
    }

    public static void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        int code;
        synchronized (IMService.lock()) {
            IMService.Account me = IMService.account(IMService.current());
            if (me == null || !me.username.equals(info.getUserName())) {
                code = IMService.NOT_LOGGED_IN;
            } else {
                // Only the nickname is stored in this stub, even for Field.all, and other fields
                // are dropped while the callback still gets OK, unlike JMessage, which updates the
                // named fields such as signature or gender.
                if (field == UserInfo.Field.nickname || field == UserInfo.Field.all) {
                    me.nickname = info.getNickname();
                }
                me.mtime = System.currentTimeMillis();
                IMService.save();
                code = IMService.OK;
            }
        }
        IMService.answer(callback, code);
    }

    public static void updateUserAvatar(File avatar, BasicCallback callback) {
        int code;
        synchronized (IMService.lock()) {
            IMService.Account me = IMService.account(IMService.current());
            if (me == null) {
                code = IMService.NOT_LOGGED_IN;
            } else {
                try {
                    me.avatar = IMService.keep(avatar, "avatar_" + me.username + "_" + System.currentTimeMillis() + ".png");
                    me.mtime = System.currentTimeMillis();
                    IMService.save();
                    code = IMService.OK;
                } catch (IOException e) {
                    code = IMService.INVALID_INPUT;
                }
            }
        }
        IMService.answer(callback, code);
    }

    // ---- conversations -------------------------------------------------------------------------

    public static void sendMessage(Message message) {
        IMService.send(message);
    }

    /** The logged-in user's conversations, the latest first. */
    public static List<Conversation> getConversationList() {
        synchronized (IMService.lock()) {
            String me = IMService.current();
            if (me == null) {
                return null;
            }
            List<Conversation> list = new ArrayList<>();
            for (IMService.Conv c : IMService.conversations(me)) {
                list.add(new Conversation(me, c));
            }
            return list;
        }
    }

    /** The unread messages of all the logged-in user's conversations. */
    public static int getAllUnReadMsgCount() {
        synchronized (IMService.lock()) {
            int count = 0;
            if (IMService.current() != null) {
                for (IMService.Conv c : IMService.conversations(IMService.current())) {
                    count += c.unread;
                }
            }
            return count;
        }
    }

    private static Conversation find(ConversationType type, String target) {
        synchronized (IMService.lock()) {
            String me = IMService.current();
            IMService.Conv c = me == null ? null : IMService.conv(me, type, target, false);
            return c == null ? null : new Conversation(me, c);
        }
    }

    public static Conversation getSingleConversation(String username) {
        return find(ConversationType.single, username);
    }

    public static Conversation getGroupConversation(long groupId) {
        return find(ConversationType.group, String.valueOf(groupId));
    }

    public static Conversation getChatRoomConversation(long roomId) {
        return find(ConversationType.chatroom, String.valueOf(roomId));
    }

    private static boolean delete(ConversationType type, String target) {
        synchronized (IMService.lock()) {
            String me = IMService.current();
            return me != null && IMService.removeConv(me, type, target);
        }
    }

    public static boolean deleteSingleConversation(String username) {
        return delete(ConversationType.single, username);
    }

    public static boolean deleteGroupConversation(long groupId) {
        return delete(ConversationType.group, String.valueOf(groupId));
    }

    public static boolean deleteChatRoomConversation(long roomId) {
        return delete(ConversationType.chatroom, String.valueOf(roomId));
    }

    // ---- groups --------------------------------------------------------------------------------

    public static void createGroup(String name, String description, final CreateGroupCallback callback) {
        final long id;
        final int code;
        synchronized (IMService.lock()) {
            String me = IMService.current();
            if (me == null) {
                code = IMService.NOT_LOGGED_IN;
                id = 0;
            } else {
                IMService.Group g = IMService.newGroup(me, name, description);
                IMService.conv(me, ConversationType.group, String.valueOf(g.id), true);
                code = IMService.OK;
                id = g.id;
            }
        }
        IMService.post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, code == IMService.OK ? "Success" : "failed: " + code, id);
            }
        });
    }

    public static void getGroupIDList(final GetGroupIDListCallback callback) {
        final List<Long> ids = new ArrayList<>();
        synchronized (IMService.lock()) {
            for (IMService.Group g : IMService.groups()) {
                if (g.members.contains(IMService.current())) {
                    ids.add(g.id);
                }
            }
        }
        IMService.post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(IMService.OK, "Success", ids);
            }
        });
    }

    public static void getGroupInfo(long groupId, final GetGroupInfoCallback callback) {
        final IMService.Group g;
        synchronized (IMService.lock()) {
            g = IMService.group(groupId);
        }
        IMService.post(new Runnable() {
            @Override
            public void run() {
                if (g == null) {
                    callback.gotResult(IMService.GROUP_NOT_EXIST, "group not exist", null);
                } else {
                    callback.gotResult(IMService.OK, "Success", new GroupInfo(g));
                }
            }
        });
    }

    public static void getGroupMembers(long groupId, RequestCallback<List<GroupMemberInfo>> callback) {
        synchronized (IMService.lock()) {
            IMService.Group g = IMService.group(groupId);
            if (g == null) {
                answer(callback, IMService.GROUP_NOT_EXIST, null);
                return;
            }
            List<GroupMemberInfo> members = new ArrayList<>();
            for (String name : g.members) {
                members.add(new GroupMemberInfo(IMService.account(name)));
            }
            answer(callback, IMService.OK, members);
        }
    }

    /** The group's owner gets the request as a GroupApprovalEvent. */
    public static void applyJoinGroup(long groupId, String reason, BasicCallback callback) {
        int code;
        GroupApprovalEvent request = null;
        String owner = null;
        synchronized (IMService.lock()) {
            IMService.Group g = IMService.group(groupId);
            String me = IMService.current();
            if (me == null) {
                code = IMService.NOT_LOGGED_IN;
            } else if (g == null) {
                code = IMService.GROUP_NOT_EXIST;
            } else {
                code = IMService.OK;
                if (!g.members.contains(me)) {
                    owner = g.owner;
                    request = new GroupApprovalEvent(GroupApprovalEvent.Type.apply_join_group, IMService.nextEventId(),
                            g.id, me, IMService.appKey(), reason, Collections.singletonList(me));
                    IMService.save();
                }
            }
        }
        if (request != null) {
            IMService.deliverTo(owner, request);
        }
        IMService.answer(callback, code);
    }

    private static int changeMembers(long groupId, List<String> usernames, boolean add) {
        IMService.Group g = IMService.group(groupId);
        String me = IMService.current();
        if (me == null) {
            return IMService.NOT_LOGGED_IN;
        }
        if (g == null) {
            return IMService.GROUP_NOT_EXIST;
        }
        if (!g.owner.equals(me)) {
            return IMService.NOT_GROUP_OWNER;
        }
        for (String name : usernames) {
            IMService.Account a = IMService.account(name);
            if (a == null || name.equals(g.owner)) {
                continue;
            }
            String display = IMService.publicName(a);
            if (add && !g.members.contains(name)) {
                g.members.add(name);
                IMService.groupNotice(g, "group_member_added", display + " 加入了群聊");
            } else if (!add && g.members.contains(name)) {
                IMService.groupNotice(g, "group_member_removed", display + " 被移出了群聊");
                g.members.remove(name);
            }
        }
        IMService.save();
        return IMService.OK;
    }

    public static void addGroupMembers(long groupId, List<String> usernames, BasicCallback callback) {
        synchronized (IMService.lock()) {
            IMService.answer(callback, changeMembers(groupId, usernames, true));
        }
    }

    public static void removeGroupMembers(long groupId, List<String> usernames, BasicCallback callback) {
        synchronized (IMService.lock()) {
            IMService.answer(callback, changeMembers(groupId, usernames, false));
        }
    }

    public static void exitGroup(long groupId, BasicCallback callback) {
        int code;
        synchronized (IMService.lock()) {
            IMService.Group g = IMService.group(groupId);
            String me = IMService.current();
            if (me == null) {
                code = IMService.NOT_LOGGED_IN;
            } else if (g == null) {
                code = IMService.GROUP_NOT_EXIST;
            } else if (!g.members.contains(me)) {
                code = IMService.NOT_GROUP_MEMBER;
            } else {
                IMService.groupNotice(g, "group_member_exit", IMService.publicName(IMService.account(me)) + " 退出了群聊");
                g.members.remove(me);
                if (me.equals(g.owner)) {
                    if (g.members.isEmpty()) {
                        IMService.removeGroup(g.id);
                    } else {
                        g.owner = g.members.get(0);
                    }
                }
                IMService.save();
                code = IMService.OK;
            }
        }
        IMService.answer(callback, code);
    }

    public static void adminDissolveGroup(long groupId, BasicCallback callback) {
        int code;
        synchronized (IMService.lock()) {
            IMService.Group g = IMService.group(groupId);
            if (IMService.current() == null) {
                code = IMService.NOT_LOGGED_IN;
            } else if (g == null) {
                code = IMService.GROUP_NOT_EXIST;
            } else if (!g.owner.equals(IMService.current())) {
                code = IMService.NOT_GROUP_OWNER;
            } else {
                IMService.removeGroup(groupId);
                code = IMService.OK;
            }
        }
        IMService.answer(callback, code);
    }
}
