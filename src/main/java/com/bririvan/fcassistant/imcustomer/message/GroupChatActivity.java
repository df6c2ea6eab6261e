/*
 * Chat screen for a JMessage group whose id is read from the intent. initView registers for SDK
 * events and shows every stored message of the conversation. It also adds a button that opens
 * GroupInfoActivity for the same group id. New online and offline messages arrive through the
 * onEventMainThread handlers and are added only when they belong to this group. onDestroy
 * unregisters before the parent teardown.
 */
package com.bririvan.fcassistant.imcustomer.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.imuikit.recyclerview.BaseIMChatAdapter;
import com.bririvan.fcassistant.imuikit.recyclerview.adapter.GroupChatAdapter;
import com.bririvan.fcassistant.imuikit.ui.IMBaseChatActivity;

import java.util.List;

/**
 * 群聊天
 */

public class GroupChatActivity extends IMBaseChatActivity {
    private long chat_target_id;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // A missing extra gives group id 0.
        chat_target_id = getIntent().getLongExtra(CHAT_TARGET_ID,0);
    }

    @Override
    protected void initView() {
        super.initView();
        // Needed for the SDK to deliver MessageEvent and OfflineMessageEvent to the handlers
        // below.
        JMessageClient.registerEventReceiver(this);  //注册事件监听
        List<Message> message =getConversation().getAllMessage();
        addMsgToList(message);
        setTitle(getConversation().getTitle());
        addImageButtonRight(R.drawable.icon_group, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupChatActivity.this,GroupInfoActivity.class);
                // Passes the same id the conversation was built from, so the info screen shows
                // this group.
                intent.putExtra(GroupInfoActivity.GROUP_ID_EXTRA,chat_target_id);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        JMessageClient.unRegisterEventReceiver(this);   //取消注册事件监听
        super.onDestroy();
    }

    @Override
    protected BaseIMChatAdapter getAdapter() {
        return new GroupChatAdapter(this,recyclerView,datas);
    }

    @Override
    protected Conversation getConversation() {
        // Looked up again on each call. If no local conversation exists for the id, a new one is
        // created.
        Conversation conv = JMessageClient.getGroupConversation(chat_target_id);
        if (conv == null) {
            conv = Conversation.createGroupConversation(chat_target_id);
        }
        return conv;
    }

    public void onEventMainThread(MessageEvent event){
        Message message = event.getMessage();
        // A message whose target differs from this conversation's target is ignored.
        if (message.getTargetID().equals(getConversation().getTargetId())) { // this group's only
            addMsgToList(message);
        }
    }
    public void onEventMainThread(OfflineMessageEvent event){
        // Offline batches for other conversations are dropped as a whole. A matching batch is
        // added in one call.
        if (!event.getConversation().getTargetId().equals(getConversation().getTargetId())) return;
        List<Message> newMessageList = event.getOfflineMessageList();
        addMsgToList(newMessageList);
    }
}
