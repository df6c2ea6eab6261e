/*
 * Runs a one-to-one chat on top of the shared IM chat activity, supplying the single-chat adapter
 * and the conversation with the user named by the SINGLE_CHAT_TARGET_USERNAME extra. initView
 * loads that conversation's stored messages and title and registers for IM events, and onDestroy
 * unregisters. New online and offline messages are appended only when they belong to this target.
 */
package com.bririvan.fcassistant.imcustomer.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.imuikit.recyclerview.BaseIMChatAdapter;
import com.bririvan.fcassistant.imuikit.recyclerview.adapter.SingleChatAdapter;
import com.bririvan.fcassistant.imuikit.ui.IMBaseChatActivity;

import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

/**
 * The chat with one user, in the shape of GroupChatActivity; the title button opens the user's info.
 */
public class SingleChatActivity extends IMBaseChatActivity {
    /**
     * Read by getConversation and by the title button, so it must be set from the intent before
     * either is used.
     */
    private String chat_target_username;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        chat_target_username = getIntent().getStringExtra(SINGLE_CHAT_TARGET_USERNAME);
    }

    @Override
    protected void initView() {
        super.initView();
        // Paired with the unregister in onDestroy, so the destroyed activity stops receiving IM
        // events.
        JMessageClient.registerEventReceiver(this);
        addMsgToList(getConversation().getAllMessage());
        setTitle(getConversation().getTitle());
        addImageButtonRight(R.drawable.icon_group, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SingleChatActivity.this, UserInfoActivity.class);
                intent.putExtra(UserInfoActivity.USER_INFO_USER_NAME_EXTRA, chat_target_username);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroy();
    }

    @Override
    protected BaseIMChatAdapter getAdapter() {
        return new SingleChatAdapter(this, recyclerView, datas);
    }

    @Override
    protected Conversation getConversation() {
        // Looks the conversation up on every call and creates it when none exists yet, so a first
        // chat with a user still has a conversation to show.
        Conversation conv = JMessageClient.getSingleConversation(chat_target_username);
        if (conv == null) {
            conv = Conversation.createSingleConversation(chat_target_username);
        }
        return conv;
    }

    public void onEventMainThread(MessageEvent event) {
        Message message = event.getMessage();
        // Compares target ids so that messages arriving for other chats while this screen is open
        // stay out of its list.
        if (message.getTargetID().equals(getConversation().getTargetId())) {
            addMsgToList(message);
        }
    }

    public void onEventMainThread(OfflineMessageEvent event) {
        // Offline messages come as a batch per conversation, so a matching batch is appended in
        // one call.
        if (event.getConversation().getTargetId().equals(getConversation().getTargetId())) {
            List<Message> newMessageList = event.getOfflineMessageList();
            addMsgToList(newMessageList);
        }
    }
}
