/*
 * Process-wide JMessage event handler, registered once in its constructor with the given context.
 * A notification click opens the group or single chat screen. A received friend invitation and
 * every group-join approval are stored as greenDAO rows, and then an unread counter in IMUtils is
 * raised and announced by broadcast. Approvals for the default group are accepted automatically
 * first, and the stored row records whether that succeeded. Group event-notification messages are
 * routed to a handler.
 */
package com.bririvan.fcassistant.imuikit.chat;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.ContactNotifyEvent;
import cn.jpush.im.android.api.event.GroupApprovalEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.greendao.bean.ContactNotifyEventInfo;
import com.bririvan.fcassistant.greendao.bean.GroupApprovalEventInfo;
import com.bririvan.fcassistant.imcustomer.message.GroupChatActivity;
import com.bririvan.fcassistant.imcustomer.message.ShowMessageActivity;
import com.bririvan.fcassistant.imcustomer.message.SingleChatActivity;
import com.bririvan.fcassistant.imuikit.ui.IMBaseChatActivity;
import com.bririvan.fcassistant.imuikit.util.IMUtils;
import com.bririvan.fcassistant.util.JsonUtil;

import java.util.List;

/**
 * 全局事件监听，创建时通过JMessageClient.registerEventReceiver(this)注册，
 * 处理通知点击、好友邀请、群组审批等事件。
 */

public class GlobalEventListener {

    /**
     * Used for starting screens and sending broadcasts outside any activity.
     */
    private Context appContext;
    public GlobalEventListener(Context context) {
        this.appContext = context;
        JMessageClient.registerEventReceiver(this);
    }

    /**
     * 点击通知时打开对应的群聊或单聊界面
     */
    public void onEvent(NotificationClickEvent event) {
        Message message = event.getMessage();
        // Group targets open GroupChatActivity by group ID, and single targets open
        // SingleChatActivity by the sender's username. Any other target type opens nothing.
        if (message.getTargetType() == ConversationType.group) {//群组
            GroupInfo targetInfo = (GroupInfo) message.getTargetInfo();
            Intent intent = new Intent(appContext, GroupChatActivity.class);
            intent.putExtra(IMBaseChatActivity.CHAT_TARGET_ID, targetInfo.getGroupID());
            // Required because the start comes from a non-activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            appContext.startActivity(intent);
        } else if (message.getTargetType() == ConversationType.single) {//单聊
            UserInfo targetInfo = (UserInfo) message.getFromUser();
            Intent intent = new Intent(appContext, SingleChatActivity.class);
            intent.putExtra(IMBaseChatActivity.SINGLE_CHAT_TARGET_USERNAME, targetInfo.getUserName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            appContext.startActivity(intent);
        }
    }

    /**
     * 好友事件监听：收到好友邀请时存到数据库，并更新未读数
     */
    public void onEvent(ContactNotifyEvent event) {
        // Only invite_received is handled; every other contact event type is ignored.
        switch (event.getType()) {
            case invite_received://收到好友邀请
                saveContactNotifyEvent(event, 0);
                // Read-then-write of the stored count: one invite raises it by exactly 1.
                IMUtils.setUnreadContactNotifyMsg(IMUtils.getUnreadContactNotifyMsg() + 1);
                // A regular broadcast, unlike the action tiles' local ones, so any registered
                // receiver in the process can react.
                appContext.sendBroadcast(new Intent(IMUtils.ACTION_UNREAD_CONTACT_NOTIFY_MSG_CHANGE));
                break;

            default:
                break;
        }
    }

    /**
     * 入群审批事件，存应用数据库，并更新未读数
     */
    public void onEvent(GroupApprovalEvent event) {
        Log.d("GroupApprovalEvent", event.toString());
        //默认群的申请自动同意
        if(event.getGid() == IMUtils.getDefGroupId()) {
            event.acceptGroupApproval(event.getFromUsername(), null, new BasicCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage) {
                    if (responseCode == 0) {
                        saveGroupApprovalEvent(event, 2);
                    } else {

                        saveGroupApprovalEvent(event, 0);
                    }
                }
            });
        }else {
            saveGroupApprovalEvent(event, 0);
        }
        // Raised for every approval event, including auto-accepted ones, and before the
        // asynchronous accept has answered.
        IMUtils.setUnreadGroupReqtNotifyMsg(IMUtils.getUnreadGroupReqtNotifyMsg() + 1);
        appContext.sendBroadcast(new Intent(IMUtils.ACTION_UNREAD_GROUP_REQ_NOTIFY_MSG_CHANGE));
    }

    /**
     * 把好友事件存到数据库
     */
    private void saveContactNotifyEvent(ContactNotifyEvent event ,int handReslutDef) {
        // Each row is tied to the logged-in username, so the rows of different accounts on one
        // device stay apart.
        ContactNotifyEventInfo eventInfo = new ContactNotifyEventInfo();
        eventInfo.setLoginUsername(JMessageClient.getMyInfo().getUserName());
        eventInfo.setEventId(event.getEventId());
        eventInfo.setCreateTime(event.getCreateTime());//long
        eventInfo.setReason(event.getReason());
        eventInfo.setFromUsername(event.getFromUsername());
        eventInfo.setAppkey(event.getfromUserAppKey());
        // If serializing fails, the row is still saved, just without the event JSON.
        try{
            String json = JsonUtil.toJson(event);
            eventInfo.setEventObjJson(json);
        }catch(Exception e) {
            // 序列化失败时不保存json
        }
        eventInfo.setHand_reslut(handReslutDef);
        // insertOrReplace overwrites an existing row with the same key instead of failing.
        App.getDaoSession().getContactNotifyEventInfoDao().insertOrReplace(eventInfo);
    }

    private void saveGroupApprovalEvent(final GroupApprovalEvent event, int handReslut) {
        // The users to approve are fetched asynchronously, and one row is written per user. A null
        // or empty list writes nothing, though the unread count was already raised.
        event.getApprovalUserInfoList(new GetUserInfoListCallback() {
            @Override
            public void gotResult(int i, String s, List<UserInfo> list) {
                if(list != null && list.size() != 0) {
                    for(UserInfo userInfo : list) {
                        boolean isInvited;
                        // An apply_join_group event is stored as event type 1 with isInvited
                        // false. Any other type is stored as event type 2 with isInvited true.
                        if(event.getType() == GroupApprovalEvent.Type.apply_join_group) {//申请加入
                            isInvited = false;
                        }else {
                            isInvited = true;
                        }
                        GroupApprovalEventInfo eventInfo = new GroupApprovalEventInfo();
                        eventInfo.setLoginUsername(JMessageClient.getMyInfo().getUserName());
                        eventInfo.setEventId(event.getEventId());
                        eventInfo.setCreateTime(event.getCreateTime());
                        if(event.getType() == GroupApprovalEvent.Type.apply_join_group) {//申请加入
                            eventInfo.setEventType(1);
                        }else {
                            eventInfo.setEventType(2);
                        }
                        eventInfo.setFromUsername(event.getFromUsername());
                        eventInfo.setFromUserAppKey(event.getfromUserAppKey());
                        eventInfo.setFromGid(event.getGid());
                        eventInfo.setReason(event.getReason());
                        eventInfo.setIsInvited(isInvited);
                        // Each row carries the same event data and differs only in the user it
                        // concerns.
                        eventInfo.setToUid(userInfo.getUserID());
                        eventInfo.setToUsername(userInfo.getUserName());
                        eventInfo.setHand_reslut(handReslut);
                        try{
                            String json = JsonUtil.toJson(event);
                            eventInfo.setEventObjJson(json);
                        }catch(Exception e) {
                            // 序列化失败时不保存json
                        }

                        App.getDaoSession().getGroupApprovalEventInfoDao().insertOrReplace(eventInfo);
                    }

                }
            }
        });
    }

    /**
     * 群组事件消息为eventNotification类型
     */
    public void onEvent(MessageEvent event) {
        Message msg = event.getMessage();
        // Only event-notification messages whose target is a group reach the handler; all other
        // messages are left to the chat screens.
        if (msg.getContentType() == ContentType.eventNotification && msg.getTargetInfo()!=null
                && msg.getTargetInfo() instanceof GroupInfo) {
            handGroupNotificationEvent(event);
        }
    }

    private void handGroupNotificationEvent(MessageEvent event) {
        Message msg = event.getMessage();
        GroupInfo targetInfo = (GroupInfo) msg.getTargetInfo();
        EventNotificationContent eventNotificationContent = (EventNotificationContent) msg.getContent();
        switch (eventNotificationContent.getEventNotificationType()) {
            default://暂不处理
                break;
        }
    }

    //离线消息事件
    public void onEvent(OfflineMessageEvent event){
        List<Message> msgs = event.getOfflineMessageList();
        for (Message message : msgs) {

        }
    }

    private void jumpToActivity(Message msg) {
        UserInfo fromUser = msg.getFromUser();
        Intent notificationIntent = new Intent(appContext, ShowMessageActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (msg.getTargetType() == ConversationType.group) {
            GroupInfo groupInfo = (GroupInfo) msg.getTargetInfo();
            notificationIntent.putExtra("isGroup", true);
            notificationIntent.putExtra("from_gid", groupInfo.getGroupID());
        } else {
            notificationIntent.putExtra("isGroup", false);
        }
        notificationIntent.putExtra("from_username", fromUser.getUserName());
        notificationIntent.putExtra("from_appkey", fromUser.getAppKey());
        notificationIntent.putExtra("msg_type", msg.getContentType().toString());
        notificationIntent.putExtra("msgid", msg.getId());
        appContext.startActivity(notificationIntent);
    }
}
