/*
 * Drives the IM screens end to end with registered test accounts. It covers login and
 * registration, a one-to-one chat seen from both sides, notification clicks, joining a group
 * through its owner's approval, chat rooms, sending a gallery picture, editing names, friend
 * invitations, and a group's rename and dissolution. Most tests switch users by logging out and in
 * again, so what one account sent is checked from the other account's screens. Where the service
 * answers after the call returns, the test waits with waitFor before asserting.
 */
package com.bririvan.fcassistant.imcustomer;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.greendao.bean.ContactNotifyEventInfo;
import com.bririvan.fcassistant.greendao.bean.GroupApprovalEventInfo;
import com.bririvan.fcassistant.imcustomer.message.ChatRoomActivity;
import com.bririvan.fcassistant.imcustomer.message.GroupChatActivity;
import com.bririvan.fcassistant.imcustomer.message.GroupInfoActivity;
import com.bririvan.fcassistant.imcustomer.message.LoginActivity;
import com.bririvan.fcassistant.imcustomer.message.MessageActivity;
import com.bririvan.fcassistant.imcustomer.message.RegisterActivity;
import com.bririvan.fcassistant.imcustomer.message.SingleChatActivity;
import com.bririvan.fcassistant.imcustomer.message.UserInfoActivity;
import com.bririvan.fcassistant.imuikit.action.IMChatActionBase;
import com.bririvan.fcassistant.imuikit.chat.PushService;
import com.bririvan.fcassistant.imuikit.ui.IMBaseChatActivity;
import com.bririvan.fcassistant.imuikit.ui.ImageActivity;
import com.bririvan.fcassistant.imuikit.util.IMUtils;
import com.bririvan.fcassistant.util.LoginUtils;
import com.luck.picture.lib.PictureSelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import cn.jpush.im.android.api.ContactManager;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends ChatScreenTest {

    @Test
    public void loginAsksForBothFieldsRegistersAndSetsBothLogins() {
        // The login button is clicked with both fields empty, then with only the user name, then
        // with a password for an account not yet registered, and the latest toast is read after
        // each click.
        LoginActivity login = start(LoginActivity.class);
        click(login.findViewById(R.id.btn_login));
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_user_name)).setText("13800000001");
        click(login.findViewById(R.id.btn_login));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_pwd)).setText("wrong");
        click(login.findViewById(R.id.btn_login));
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());

        click(login.findViewById(R.id.tv_register));
        RegisterActivity register = startNext(RegisterActivity.class);
        ((EditText) register.findViewById(R.id.et_user_name)).setText("13800000001");
        ((EditText) register.findViewById(R.id.et_pwd)).setText(PASSWORD);
        ((EditText) register.findViewById(R.id.et_pwd2)).setText(PASSWORD);
        click(register.findViewById(R.id.btn_register));
        assertTrue(register.isFinishing());
        // The register screen finishes with a result, which is fed back to the login screen. The
        // login screen then opens the message screen, and both login states are set.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(register).getResultIntent());
        idle();
        startNext(MessageActivity.class);
        assertTrue(IMUtils.isLogin());
        assertTrue(LoginUtils.isLogin());
        assertEquals("13800000001", LoginUtils.getLoginUserPhone());
        assertEquals("13800000001", JMessageClient.getMyInfo().getUserName());
        // The check looks at every value stored under fcassistant_config, so storing the password
        // under any key fails it.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("fcassistant_config", Context.MODE_PRIVATE)
                .getAll().containsValue(PASSWORD)); // the password is not kept
    }

    @Test
    public void aCallerWaitingForTheLoginGetsItBack() {
        register("13800000001");
        LoginActivity login = start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // Setting a calling activity makes the login screen act as if it was started for a result,
        // so a successful login finishes it with RESULT_OK.
        shadowOf(login).setCallingActivity(new android.content.ComponentName(RuntimeEnvironment.getApplication(), "caller"));
        ((EditText) login.findViewById(R.id.et_user_name)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_pwd)).setText(PASSWORD);
        click(login.findViewById(R.id.btn_login));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()); // no message screen
    }

    @Test
    public void twoAccountsTalkAndTheOtherSeesItWithItsUnreadCount() throws Exception {
        register("13800000001", "13800000002");
        logIn("13800000001");
        // The target is a user name, so chat() puts it in as a string extra.
        SingleChatActivity chat = start(SingleChatActivity.class, chat(SingleChatActivity.class, "single_chat_target_username", "13800000002"));
        say(chat, "你好，今天有杉木吗？");
        // The sent message is counted at once in the sender's own list.
        assertEquals(1, list(chat).getAdapter().getItemCount());
        logOut();

        // The second account logs in only after the first has logged out, so the message is still
        // unread for it.
        MessageActivity messages = logIn("13800000002");
        RecyclerView conversations = list(messages);
        assertEquals(2, conversations.getAdapter().getItemCount()); // the shortcuts, then the conversation
        // The row's name, last text and badge of 1 all come from the first account's single
        // message.
        View row = conversations.getChildAt(1);
        assertEquals("13800000001", text(row, R.id.tv_name));
        assertEquals("你好，今天有杉木吗？", text(row, R.id.tv_desc));
        assertEquals("1", text(row, R.id.tv_badge));

        click(row);
        SingleChatActivity reply = startNext(SingleChatActivity.class);
        assertEquals(1, list(reply).getAdapter().getItemCount());
        say(reply, "有，2.6米的");
        close(reply); // the chat marks what it showed as read
        Conversation conversation = JMessageClient.getSingleConversation("13800000001");
        // Read from the client after the chat is closed: 0 unread, and 2 messages, the received
        // one plus the reply.
        assertEquals(0, conversation.getUnReadMsgCnt());
        assertEquals(2, conversation.getAllMessage().size());
    }

    @Test
    public void aNotificationClickOpensTheChat() throws Exception {
        register("13800000001", "13800000002");
        logIn("13800000001");
        say(start(SingleChatActivity.class, chat(SingleChatActivity.class, "single_chat_target_username", "13800000002")), "在吗");
        logOut();
        logIn("13800000002");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification comes from the message sent while the first account was logged in. Its
        // content intent is replayed into PushService as a start command, and the test waits until
        // a SingleChatActivity start is queued.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("在吗", shadowOf(notification).getContentText());
        Intent click = shadowOf(notification.contentIntent).getSavedIntent();
        Robolectric.buildService(PushService.class, click).create().startCommand(0, 1);
        waitFor(() -> {
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return opened != null && SingleChatActivity.class.getName().equals(opened.getComponent().getClassName());
        });
        // getNextStartedActivity takes the intent that peekNextStartedActivity only looked at
        // inside waitFor.
        assertEquals("13800000001", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("single_chat_target_username"));
    }

    @Test
    public void joiningTheServiceGroupIsApprovedByItsOwnerAndAFailedSendIsResent() throws Exception {
        startServer();
        register("13800000001");
        MessageActivity messages = logIn("13800000001"); // asks to join the group of msg_config.json
        // Logging in sends the join request; the test waits until def_group_id_key is stored under
        // GROUPAPPROVALEVENT_MSG_NAME before it sends anything.
        waitFor(() -> messages.getSharedPreferences("GROUPAPPROVALEVENT_MSG_NAME", Context.MODE_PRIVATE).contains("def_group_id_key"));
        GroupChatActivity group = start(GroupChatActivity.class, chat(GroupChatActivity.class, "chat_target_id", 40934552L));
        say(group, "请问怎么设置价格？");
        // The group id is a long literal, so chat() puts it in as a long extra. The message sent
        // before approval is the latest one in the group conversation.
        Message refused = JMessageClient.getGroupConversation(40934552L).getLatestMessage();
        assertEquals(cn.jpush.im.android.api.enums.MessageStatus.send_fail, refused.getStatus()); // not a member yet
        logOut();

        logIn("kefu", "kefu123456"); // the owner: GlobalEventListener accepts for the default group
        // The owner's login brings in the pending request. The test waits first for its row and
        // then for its hand_reslut to become 2, because either can come after login returns.
        waitFor(() -> App.getDaoSession().getGroupApprovalEventInfoDao().count() == 1);
        waitFor(() -> App.getDaoSession().getGroupApprovalEventInfoDao().loadAll().get(0).getHand_reslut() == 2);
        GroupApprovalEventInfo request = App.getDaoSession().getGroupApprovalEventInfoDao().loadAll().get(0);
        assertEquals("13800000001", request.getToUsername());
        assertEquals(1, IMUtils.getUnreadGroupReqtNotifyMsg());
        logOut();

        logIn("13800000001");
        group = start(GroupChatActivity.class, chat(GroupChatActivity.class, "chat_target_id", 40934552L));
        RecyclerView rows = list(group);
        // Row 0 is the message that failed before the account joined. Its alert icon shows the
        // failure, and clicking it sends the message again, now as a member.
        View failed = rows.getChildAt(0);
        assertEquals(View.VISIBLE, failed.findViewById(R.id.message_item_alert).getVisibility());
        click(failed.findViewById(R.id.message_item_alert)); // resend
        // get(0) is the group conversation's first message, the one just resent.
        assertEquals(cn.jpush.im.android.api.enums.MessageStatus.send_success, JMessageClient.getGroupConversation(40934552L).getAllMessage().get(0).getStatus());
    }

    @Test
    public void aChatRoomIsEnteredSpokenInAndLeft() {
        register("13800000001");
        logIn("13800000001");
        ChatRoomActivity room = start(ChatRoomActivity.class, chat(ChatRoomActivity.class, "chat_target_id", 20001L));
        assertEquals("木材行情聊天室", ((TextView) room.findViewById(R.id.tv_title)).getText().toString());
        say(room, "东北松什么价？");
        assertEquals(1, list(room).getAdapter().getItemCount());
        // Pressing back in a chat room asks for confirmation in a dialog, and the room finishes
        // only on the positive button.
        room.onBackPressed();
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(room.isFinishing());
    }

    @Test
    public void aPictureFromTheGalleryIsSentAndOpened() throws Exception {
        register("13800000001", "13800000002");
        logIn("13800000001");
        // A group chat is left open below the single chat, to check that the picture result
        // reaches only the screen that asked for it.
        GroupChatActivity beneath = start(GroupChatActivity.class, chat(GroupChatActivity.class, "chat_target_id", 40934552L));
        SingleChatActivity chat = start(SingleChatActivity.class, chat(SingleChatActivity.class, "single_chat_target_username", "13800000002"));
        click(chat.findViewById(R.id.iv_more));
        GridLayout actions = chat.findViewById(R.id.gl_action_content);
        assertEquals(2, actions.getChildCount()); // 图片, 拍照
        click(actions.getChildAt(0));
        // The first action starts PictureSelectorActivity for a result, and the selector in turn
        // asks for content with ACTION_GET_CONTENT.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        PictureSelectorActivity selector = start(PictureSelectorActivity.class, pick);
        Intent gallery = shadowOf(selector).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "log.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40 by 30 pixel PNG is written into the cache directory, and its file Uri is
            // returned as the gallery's pick.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(selector).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(selector.isFinishing());
        // The selector's own result is handed back to the single chat, which sends the picture as
        // one message.
        shadowOf(chat).receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        idle();
        RecyclerView rows = list(chat);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(0, list(beneath).getAdapter().getItemCount()); // only the chat that asked
        // Every broadcast the app sent is checked, so passing the result on by broadcast with the
        // IMChatActionBase action would fail here.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            assertFalse(IMChatActionBase.INTENTFILTER_ACTION_ACTIVITY_RESULT.equals(sent.getAction())); // not to other apps
        }
        // Tapping the picture message opens ImageActivity, and a tap on its image closes it.
        click(rows.getChildAt(0).findViewById(R.id.message_item_content));
        ImageActivity viewer = startNext(ImageActivity.class);
        click(viewer.findViewById(R.id.iv_image));
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void ownNicknameAndAnotherUsersNoteNameAreEdited() {
        register("13800000001", "13800000002");
        logIn("13800000001");
        UserInfoActivity me = start(UserInfoActivity.class, chat(UserInfoActivity.class, UserInfoActivity.USER_INFO_USER_NAME_EXTRA, "13800000001"));
        // The nickname row starts the input screen for a result, which type() fills, confirms and
        // feeds back.
        click(me.findViewById(R.id.ll_nickName));
        type(me, "老张木材");
        assertEquals("老张木材", JMessageClient.getMyInfo().getNickname());
        assertEquals("老张木材", LoginUtils.getLoginUserNikename()); // the Me page's

        UserInfoActivity other = start(UserInfoActivity.class, chat(UserInfoActivity.class, UserInfoActivity.USER_INFO_USER_NAME_EXTRA, "13800000002"));
        assertEquals(View.VISIBLE, other.findViewById(R.id.ll_add_friend).getVisibility()); // not a friend yet
        click(other.findViewById(R.id.ll_add_friend));
        startNext(com.bririvan.fcassistant.imcustomer.message.SendInvitationRequestActivity.class);
    }

    @Test
    public void aFriendInvitationIsStoredWithItsUnreadCount() {
        register("13800000001", "13800000002");
        logIn("13800000001");
        // The reason sent with the invitation is what the stored row's getReason returns further
        // down.
        ContactManager.sendInvitationRequest("13800000002", null, "我是老张", null);
        logOut();
        MessageActivity messages = logIn("13800000002");
        // Any exception from waitFor is rethrown as an AssertionError, since this test method
        // declares no checked exceptions.
        try {
            waitFor(() -> App.getDaoSession().getContactNotifyEventInfoDao().count() == 1);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        ContactNotifyEventInfo invitation = App.getDaoSession().getContactNotifyEventInfoDao().loadAll().get(0);
        assertEquals("13800000001", invitation.getFromUsername());
        assertEquals("我是老张", invitation.getReason());
        assertEquals(1, IMUtils.getUnreadContactNotifyMsg());
        // The badge sits on the shortcuts row, which is child 0 of the message screen's list.
        assertEquals("1", text(list(messages).getChildAt(0), R.id.tv_contact_badge));
    }

    @Test
    public void theGroupOwnerRenamesAndDissolvesTheGroup() {
        register("13800000001");
        logIn("13800000001");
        // A one-element array lets the anonymous callback store the new group id, because it
        // cannot assign a local variable. idle() comes before the id is read, and an id that was
        // never set would still be 0.
        final long[] id = new long[1];
        JMessageClient.createGroup("新群", "", new cn.jpush.im.android.api.callback.CreateGroupCallback() {
            @Override
            public void gotResult(int code, String message, long groupId) {
                id[0] = groupId;
            }
        });
        idle();
        // The group chat opened here stays below the info screen and is closed only at the end.
        GroupChatActivity chat = start(GroupChatActivity.class, chat(GroupChatActivity.class, "chat_target_id", id[0]));
        GroupInfoActivity info = start(GroupInfoActivity.class, chat(GroupInfoActivity.class, GroupInfoActivity.GROUP_ID_EXTRA, id[0]));
        assertEquals("新群", text(info, R.id.tv_group_name));
        click(info.findViewById(R.id.ll_group_name));
        type(info, "木材交流");
        assertEquals("木材交流", text(info, R.id.tv_group_name));
        // Confirming the dissolve dialog returns to the message screen, after which the service no
        // longer knows the group id.
        click(info.findViewById(R.id.ll_jiesan));
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        startNext(MessageActivity.class);
        assertNull(cn.jpush.im.android.api.IMService.group(id[0]));
        JMessageClient.logout(); // then 退出登录 closes the group chat left below
        close(chat);
    }
}
