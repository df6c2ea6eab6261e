/*
 * Group chat screen body built on BaseChatFragment. init reads the group ID from the host
 * activity's intent, and initView registers for JMessage events and shows the stored messages.
 * Live and offline message events are then added to the list only when they belong to this group's
 * conversation. The event registration is undone in onDestroy.
 */
package com.bririvan.fcassistant.imuikit.chat;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.bririvan.fcassistant.imuikit.chat.base.BaseChatFragment;
import com.bririvan.fcassistant.imuikit.recyclerview.BaseIMChatAdapter;
import com.bririvan.fcassistant.imuikit.recyclerview.adapter.GroupChatAdapter;

import java.util.List;

public class GroupChatFragment extends BaseChatFragment {

    /**
     * Group ID from the intent; 0 when the extra is absent.
     */
    private long chat_target_id;

    @Override
    protected void init() {
        super.init();
        chat_target_id = getActivity().getIntent().getLongExtra(CHAT_TARGET_ID, 0);
    }

    @Override
    protected void initView() {
        super.initView();
        // Must be balanced by the unregister in onDestroy, or events keep reaching a destroyed
        // fragment.
        JMessageClient.registerEventReceiver(this);

        //会话处理
        List<Message> message = getConversation().getAllMessage();
        // Stored history is shown synchronously, unlike the chat room, which waits for a join.
        addMsgToList(message);

    }

    @Override
    public void onDestroy() {
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroy();
    }

    @Override
    protected BaseIMChatAdapter getAdapter() {
        return new GroupChatAdapter(getActivity(), recyclerView, datas);
    }

    @Override
    protected Conversation getConversation() {
        // Looked up on every event, and the conversation is created if it does not exist yet.
        Conversation conv = JMessageClient.getGroupConversation(chat_target_id);
        if (conv == null) {
            conv = Conversation.createGroupConversation(chat_target_id);
        }
        return conv;
    }

    public void onEventMainThread(MessageEvent event){
        Message message = event.getMessage();//在这里自行处理消息的逻辑，拿到message对象就可以根据API做业务逻辑的处理了
        // Events arrive for every conversation; comparing target IDs keeps other chats' messages
        // out of this list.
        if (message.getTargetID().equals(getConversation().getTargetId())) { // this chat's only
            addMsgToList(message);
        }
    }

    public void onEventMainThread(OfflineMessageEvent event) {
        // An offline batch belongs to one conversation, so the whole batch is either added or
        // skipped.
        if (!event.getConversation().getTargetId().equals(getConversation().getTargetId())) return;
        List<Message> newMessageList = event.getOfflineMessageList();//获取此次离线期间该会话在服务器上的新消息
        addMsgToList(newMessageList);
    }
}
