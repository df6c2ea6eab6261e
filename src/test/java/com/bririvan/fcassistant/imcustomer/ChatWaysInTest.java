/*
 * Follows the ways into the IM screens from the message screen's menu and shortcut row. It covers
 * finding users and sending friend invitations, contacts and their requests, making a group and
 * handling join requests, adding and removing members, chat rooms, the account page, a user's
 * large avatar and the screen for a notified message. Friendships are set up directly through the
 * client by befriend, so only the part under test goes through screens. Rows are found by adapter
 * position or by shown name, not by child index, because these lists can run past the laid-out
 * area.
 */
package com.bririvan.fcassistant.imcustomer;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridLayout;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.imcustomer.message.AllGroupMemberActivity;
import com.bririvan.fcassistant.imcustomer.message.AllUsersActivity;
import com.bririvan.fcassistant.imcustomer.message.ChatRoomActivity;
import com.bririvan.fcassistant.imcustomer.message.ChatRoomListActivity;
import com.bririvan.fcassistant.imcustomer.message.ContactActivity;
import com.bririvan.fcassistant.imcustomer.message.ContactMsgListActivity;
import com.bririvan.fcassistant.imcustomer.message.GroupChatActivity;
import com.bririvan.fcassistant.imcustomer.message.GroupInfoActivity;
import com.bririvan.fcassistant.imcustomer.message.GroupListActivity;
import com.bririvan.fcassistant.imcustomer.message.GroupMsgListActivity;
import com.bririvan.fcassistant.imcustomer.message.MessageActivity;
import com.bririvan.fcassistant.imcustomer.message.PersionalActivity;
import com.bririvan.fcassistant.imcustomer.message.SelectMemberActivity;
import com.bririvan.fcassistant.imcustomer.message.SendInvitationRequestActivity;
import com.bririvan.fcassistant.imcustomer.message.ShowMessageActivity;
import com.bririvan.fcassistant.imcustomer.message.UserHeadActivity;
import com.bririvan.fcassistant.imcustomer.message.UserInfoActivity;
import com.bririvan.fcassistant.imcustomer.message.SingleChatActivity;
import com.bririvan.fcassistant.imuikit.util.IMUtils;
import com.bririvan.fcassistant.util.LoginUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import cn.jpush.im.android.api.ContactManager;
import cn.jpush.im.android.api.IMService;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens that MessageActivity's title menu and shortcuts lead to, with two or three accounts. */
public class ChatWaysInTest extends ChatScreenTest {

    /**
     * Scrolls to the position and lays the list out again so a view holder exists for it.
     * findViewHolderForAdapterPosition returns null for a position with no laid-out view, and this
     * would then throw a NullPointerException.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 720, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row that shows this user name (or group or room name) in its second line or its first. */
    private static View row(RecyclerView list, String shown) {
        // Each position is laid out in turn through the other row(), so rows past the visible ones
        // are searched too.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            // The second line matches by prefix, so a name followed by more text still matches;
            // the first line must match exactly.
            if (text(row, R.id.tv_desc).startsWith(shown) || text(row, R.id.tv_name).equals(shown)) {
                return row;
            }
        }
        throw new AssertionError("no row " + shown);
    }

    /**
     * Callback for calls whose answer the helpers do not check; they wait with idle() or waitFor
     * instead.
     */
    private static final BasicCallback NO_ANSWER = new BasicCallback() {
        @Override
        public void gotResult(int responseCode, String responseMessage) {
        }
    };

    /** One invites, the other accepts once the invitation has come, through the service's own calls. */
    private static void befriend(String one, String other) throws Exception {
        JMessageClient.login(one, PASSWORD, NO_ANSWER);
        idle();
        ContactManager.sendInvitationRequest(other, null, "", null);
        // The count is taken before the other account logs in, so the wait below ends on the new
        // invitation even when earlier ones are already stored.
        final long stored = App.getDaoSession().getContactNotifyEventInfoDao().count();
        JMessageClient.login(other, PASSWORD, NO_ANSWER);
        waitFor(() -> App.getDaoSession().getContactNotifyEventInfoDao().count() > stored);
        // Accepting runs as the other account. The session is then ended, so each test makes its
        // own login through the screens.
        ContactManager.acceptInvitation(one, null, null);
        JMessageClient.logout();
        idle();
    }

    @Test
    public void anInvitationSentFromAllUsersIsAcceptedFromTheContacts() throws Exception {
        startServer();
        // %02d pads the number to two digits, so i = 1 gives 13800000001 and i = 20 gives
        // 13800000020.
        for (int i = 1; i <= 20; i++) {
            register(String.format("138000000%02d", i)); // with the service's own account, 21
        }
        MessageActivity messages = logIn("13800000001");
        menu(messages, "添加好友");
        AllUsersActivity all = startNext(AllUsersActivity.class);
        RecyclerView users = list(all);
        waitFor(() -> users.getAdapter().getItemCount() >= 20); // the first page
        users.scrollBy(0, 100000);
        waitFor(() -> users.getAdapter().getItemCount() == 21); // and, its last row shown, the rest once
        click(row(users, "13800000002"));
        UserInfoActivity user = startNext(UserInfoActivity.class);
        click(user.findViewById(R.id.ll_add_friend));
        SendInvitationRequestActivity request = startNext(SendInvitationRequestActivity.class);
        ((EditText) request.findViewById(R.id.et_input)).setText("我是老张，收杉木");
        clickText(request.getWindow().getDecorView(), "发送");
        assertTrue(request.isFinishing());
        logOut();

        messages = logIn("13800000002");
        waitFor(() -> IMUtils.getUnreadContactNotifyMsg() == 1); // the invitation comes on the service's thread
        click(list(messages).getChildAt(0).findViewById(R.id.ll_contact));
        ContactActivity contacts = startNext(ContactActivity.class);
        // The requests entry shows the pending count in brackets, and the contact list stays empty
        // until the invitation is accepted.
        assertEquals("新的朋友 (1)", text(contacts, R.id.tv_requests));
        assertEquals(0, list(contacts).getAdapter().getItemCount());
        click(contacts.findViewById(R.id.tv_requests));
        ContactMsgListActivity invitations = startNext(ContactMsgListActivity.class);
        View invitation = row(list(invitations), 0);
        assertEquals("我是老张，收杉木", text(invitation, R.id.tv_desc));
        click(invitation.findViewById(R.id.tv_accept));
        // Accepting appends （已同意） to the reason and clears the unread count.
        assertEquals("我是老张，收杉木（已同意）", text(row(list(invitations), 0), R.id.tv_desc));
        assertEquals(0, IMUtils.getUnreadContactNotifyMsg());

        returnTo(contacts);
        // Back on the contacts screen the count is gone from the label, and the new friend's row
        // opens their user info.
        assertEquals("新的朋友", text(contacts, R.id.tv_requests));
        click(row(list(contacts), "13800000001"));
        assertEquals("13800000001", startNext(UserInfoActivity.class).getIntent().getStringExtra(UserInfoActivity.USER_INFO_USER_NAME_EXTRA));
    }

    @Test
    public void aGroupIsMadeJoinedByRequestAndApproved() throws Exception {
        register("13800000001", "13800000002", "13800000003");
        // The first two accounts are friends before any screen opens; the third is nobody's friend
        // and joins by request.
        befriend("13800000001", "13800000002");
        MessageActivity messages = logIn("13800000001");
        menu(messages, "发起群聊");
        SelectMemberActivity select = startNext(SelectMemberActivity.class);
        View friend = row(list(select), "13800000002");
        click(friend);
        // Position 0 is the friend just clicked, the first account's only friend.
        assertTrue(((CheckBox) row(list(select), 0).findViewById(R.id.cb_select)).isChecked());
        clickText(select.getWindow().getDecorView(), "完成");
        long groupId = startNext(GroupChatActivity.class).getIntent().getLongExtra("chat_target_id", 0);
        // The new group holds the owner and the one selected friend.
        assertEquals(2, IMService.group(groupId).members.size());
        logOut();

        logIn("13800000003");
        GroupInfoActivity info = start(GroupInfoActivity.class, chat(GroupInfoActivity.class, GroupInfoActivity.GROUP_ID_EXTRA, groupId));
        click(info.findViewById(R.id.ll_in));
        // The third account opens the group's info and sends a join request with this reason
        // through the input screen.
        type(info, "收松木的，想进群");
        logOut();

        messages = logIn("13800000001");
        // The owner sets a note name for the requester, yet the request row and the join event
        // below still show the user name 13800000003.
        new UserInfo(IMService.account("13800000003")).updateNoteName("松木老王", NO_ANSWER); // the owner's own note name
        waitFor(() -> IMUtils.getUnreadGroupReqtNotifyMsg() == 1);
        click(list(messages).getChildAt(0).findViewById(R.id.ll_group));
        GroupListActivity groups = startNext(GroupListActivity.class);
        assertEquals("入群申请 (1)", text(groups, R.id.tv_requests));
        click(groups.findViewById(R.id.tv_requests));
        GroupMsgListActivity requests = startNext(GroupMsgListActivity.class);
        View request = row(list(requests), 0);
        assertEquals("13800000003", text(request, R.id.tv_name));
        click(request.findViewById(R.id.tv_accept));
        assertEquals("收松木的，想进群（已同意）", text(row(list(requests), 0), R.id.tv_desc));
        // Accepting adds the requester, and the group's latest message is the event that names
        // them.
        assertEquals("13800000003 加入了群聊", ((EventNotificationContent) JMessageClient.getGroupConversation(groupId).getLatestMessage().getContent()).getEventText());

        info = start(GroupInfoActivity.class, chat(GroupInfoActivity.class, GroupInfoActivity.GROUP_ID_EXTRA, groupId));
        click(info.findViewById(R.id.tv_show_all));
        AllGroupMemberActivity members = startNext(AllGroupMemberActivity.class);
        // There are three members now: the owner, the friend and the accepted requester.
        assertEquals(3, list(members).getAdapter().getItemCount());
        click(row(list(members), "13800000003"));
        startNext(UserInfoActivity.class);

        // Row 0 of the group list opens the chat of the group made here.
        returnTo(groups);
        click(row(list(groups), 0));
        assertEquals(groupId, startNext(GroupChatActivity.class).getIntent().getLongExtra("chat_target_id", 0));
    }

    @Test
    public void membersAreAddedFromFriendsOutsideTheGroupAndRemovedButNotTheOwner() throws Exception {
        register("13800000001", "13800000002", "13800000003");
        befriend("13800000001", "13800000002");
        befriend("13800000001", "13800000003");
        logIn("13800000001");
        final long[] id = new long[1];
        // The callback stores the id and adds the second account at once, so the group has two
        // members when the info screen opens.
        JMessageClient.createGroup("木材交流", "", new cn.jpush.im.android.api.callback.CreateGroupCallback() {
            @Override
            public void gotResult(int code, String message, long groupId) {
                id[0] = groupId;
                JMessageClient.addGroupMembers(groupId, Collections.singletonList("13800000002"), null);
            }
        });
        idle();
        GroupInfoActivity info = start(GroupInfoActivity.class, chat(GroupInfoActivity.class, GroupInfoActivity.GROUP_ID_EXTRA, id[0]));
        GridLayout tiles = info.findViewById(R.id.gridlayout);
        assertEquals(4, tiles.getChildCount()); // the two members, then the owner's add and remove tiles
        // With two members, the add tile is child 2.
        click(tiles.getChildAt(2));
        SelectMemberActivity add = startNext(SelectMemberActivity.class);
        RecyclerView offered = list(add);
        // Of the two friends, 13800000002 is already a member, so only 13800000003 is offered.
        assertEquals(1, offered.getAdapter().getItemCount()); // the friend not yet in it
        click(row(offered, "13800000003"));
        clickText(add.getWindow().getDecorView(), "完成");
        assertEquals(3, IMService.group(id[0]).members.size());

        returnTo(info);
        // With three members the tiles run member, member, member, add, remove, so the remove tile
        // has moved from index 3 to 4.
        click(tiles.getChildAt(4));
        SelectMemberActivity remove = startNext(SelectMemberActivity.class);
        // Two of the three members are offered for removal; the owner is left out.
        assertEquals(2, list(remove).getAdapter().getItemCount());
        click(row(list(remove), "13800000002"));
        clickText(remove.getWindow().getDecorView(), "完成");
        assertFalse(IMService.group(id[0]).members.contains("13800000002"));
    }

    @Test
    public void theChatRoomsAreListedAndOneIsEntered() {
        register("13800000001");
        MessageActivity messages = logIn("13800000001");
        // The chat room shortcut opens the room list, and the room found by name opens with room
        // id 20001.
        click(list(messages).getChildAt(0).findViewById(R.id.ll_chat_room));
        ChatRoomListActivity rooms = startNext(ChatRoomListActivity.class);
        click(row(list(rooms), "木材行情聊天室"));
        assertEquals(20001L, startNext(ChatRoomActivity.class).getIntent().getLongExtra("chat_target_id", 0));
    }

    @Test
    public void myAccountShowsMeOpensMyInfoAndLogsOut() {
        register("13800000001");
        MessageActivity messages = logIn("13800000001");
        click(list(messages).getChildAt(0).findViewById(R.id.ll_personal));
        PersionalActivity me = startNext(PersionalActivity.class);
        assertEquals("用户名：13800000001", text(me, R.id.tv_desc));
        click(me.findViewById(R.id.ll_info));
        assertEquals("13800000001", startNext(UserInfoActivity.class).getIntent().getStringExtra(UserInfoActivity.USER_INFO_USER_NAME_EXTRA));
        // Logging out from the account page clears the IMUtils and LoginUtils logins and the
        // client's user info, and finishes the message screen beneath.
        click(me.findViewById(R.id.tv_logout));
        assertFalse(IMUtils.isLogin());
        assertFalse(LoginUtils.isLogin());
        assertEquals(null, JMessageClient.getMyInfo());
        assertTrue(messages.isFinishing());
    }

    @Test
    public void anotherUsersBigAvatarOpensAndATapClosesIt() {
        register("13800000001", "13800000002");
        logIn("13800000001");
        UserInfoActivity other = start(UserInfoActivity.class, chat(UserInfoActivity.class, UserInfoActivity.USER_INFO_USER_NAME_EXTRA, "13800000002"));
        // The head row opens UserHeadActivity, and a tap on its image finishes it.
        click(other.findViewById(R.id.ll_head));
        UserHeadActivity head = startNext(UserHeadActivity.class);
        click(head.findViewById(R.id.iv_image));
        assertTrue(head.isFinishing());
    }

    @Test
    public void aNotifiedMessageIsShownBySenderAndText() {
        register("13800000001", "13800000002");
        logIn("13800000001");
        say(start(SingleChatActivity.class, chat(SingleChatActivity.class, "single_chat_target_username", "13800000002")), "明天到货");
        logOut();
        logIn("13800000002");
        Message message = JMessageClient.getSingleConversation("13800000001").getLatestMessage();
        // The extras carry the sender, content type and message id of the latest message in that
        // conversation. The screen shows sender and text joined by a full-width colon.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowMessageActivity.class) // as GlobalEventListener.jumpToActivity
                .putExtra("isGroup", false).putExtra("from_username", "13800000001")
                .putExtra("msg_type", message.getContentType().toString()).putExtra("msgid", message.getId());
        assertEquals("13800000001：明天到货", text(start(ShowMessageActivity.class, intent), R.id.et_input));
    }
}
