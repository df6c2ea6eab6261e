/*
 * Replacement in stubs/ for the JMessage IM SDK, which no registry serves (see IMService): friends
 * and friend invitations, which reach the other account as a ContactNotifyEvent.
 */
package cn.jpush.im.android.api;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.event.ContactNotifyEvent;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

public class ContactManager {

    public static void getFriendList(final GetUserInfoListCallback callback) {
        final List<UserInfo> friends = new ArrayList<>();
        final int code;
        synchronized (IMService.lock()) {
            IMService.Account me = IMService.account(IMService.current());
            code = me == null ? IMService.NOT_LOGGED_IN : IMService.OK;
            for (int i = 0; me != null && i < me.friends.size(); i++) {
                friends.add(new UserInfo(IMService.account(me.friends.get(i))));
            }
        }
        IMService.post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, code == IMService.OK ? "Success" : "failed: " + code, friends);
            }
        });
    }

    private static int tell(String username, ContactNotifyEvent.Type type, String reason) {
        String me = IMService.current();
        if (me == null) {
            return IMService.NOT_LOGGED_IN;
        }
        if (IMService.account(username) == null || username.equals(me)) {
            return IMService.USER_NOT_EXIST;
        }
        IMService.deliverTo(username, new ContactNotifyEvent(type, IMService.nextEventId(), me, IMService.appKey(), reason));
        return IMService.OK;
    }

    /**
     * The appKey argument is ignored here, as it also is in acceptInvitation and
     * declineInvitation, since every user sits in one local store. The JMessage SDK uses it to
     * look up the other user under that app key.
     */
    public static void sendInvitationRequest(String username, String appKey, String reason, BasicCallback callback) {
        int code;
        synchronized (IMService.lock()) {
            code = tell(username, ContactNotifyEvent.Type.invite_received, reason);
        }
        IMService.answer(callback, code);
    }

    /** The two become friends; the inviter is told. */
    public static void acceptInvitation(String username, String appKey, BasicCallback callback) {
        int code;
        synchronized (IMService.lock()) {
            code = tell(username, ContactNotifyEvent.Type.invite_accepted, "");
            if (code == IMService.OK) {
                IMService.Account me = IMService.account(IMService.current());
                IMService.Account other = IMService.account(username);
                if (!me.friends.contains(username)) {
                    me.friends.add(username);
                }
                if (!other.friends.contains(me.username)) {
                    other.friends.add(me.username);
                }
                IMService.save();
            }
        }
        IMService.answer(callback, code);
    }

    public static void declineInvitation(String username, String appKey, String reason, BasicCallback callback) {
        int code;
        synchronized (IMService.lock()) {
            code = tell(username, ContactNotifyEvent.Type.invite_declined, reason);
        }
        IMService.answer(callback, code);
    }
}
