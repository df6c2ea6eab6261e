/*
 * Chat-room screen body built on BaseChatFragment. init reads the room ID from the host activity's
 * intent. initView registers for JMessage events and joins the room asynchronously, loading the
 * stored messages only when joining succeeds. Room message events are then added to the list if
 * they belong to this room. The event registration is undone in onDestroy, and leaveChatRoom
 * closes the host screen once the server answers.
 */
package com.bririvan.fcassistant.imuikit.chat;

import android.util.Log;

import cn.jpush.im.android.api.ChatRoomManager;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.event.ChatRoomMessageEvent;
import cn.jpush.im.android.api.event.MessageRetractEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.bririvan.fcassistant.imuikit.chat.base.BaseChatFragment;
import com.bririvan.fcassistant.imuikit.recyclerview.BaseIMChatAdapter;
import com.bririvan.fcassistant.imuikit.recyclerview.adapter.ChatRoomAdapter;

import java.util.List;

public class ChatRoomFragment extends BaseChatFragment {

    /**
     * Room ID from the intent; 0 when the extra is absent.
     */
    private long roomID;

    @Override
    protected void init() {
        super.init();
        roomID = getActivity().getIntent().getLongExtra(CHAT_TARGET_ID, 0);
    }

    @Override
    protected void initView() {
        super.initView();
        // Registration lets the onEventMainThread methods below receive events. It must be
        // balanced by the unregister in onDestroy.
        JMessageClient.registerEventReceiver(this);

        // Joining is asynchronous, so history appears only after the callback. A nonzero response
        // code leaves the list empty.
        ChatRoomManager.enterChatRoom(roomID, new RequestCallback<Conversation>() {
            @Override
            public void gotResult(int responseCode, String desc, Conversation conversation) {
                if (responseCode == 0) {

                    // The history is read through getConversation(), which finds the room
                    // conversation or creates it, rather than through the callback's argument.
                    List<Message> message = getConversation().getAllMessage();
                    addMsgToList(message);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregistering comes before the base teardown, so no event reaches a fragment that is
        // being torn down.
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroy();
    }

    @Override
    protected BaseIMChatAdapter getAdapter() {
        return new ChatRoomAdapter(getActivity(), recyclerView, datas);
    }

    @Override
    protected Conversation getConversation() {
        Conversation conv = JMessageClient.getChatRoomConversation(roomID);
        if (conv == null) {
            conv = Conversation.createChatRoomConversation(roomID);
        }
        return conv;
    }

    /**
     * 聊天室消息
     */
    public void onEventMainThread(ChatRoomMessageEvent event) {
        Log.d("tag", "ChatRoomMessageEvent received .");
        List<Message> msgs = event.getMessages();
        // A batch may hold messages for several rooms; only those whose target ID equals this
        // room's are shown.
        for (Message msg : msgs) {
            if (msg.getTargetID().equals(getConversation().getTargetId())) { // this room's only
                addMsgToList(msg);
            }
        }
    }

    /**
     * 消息撤回
     */
    public void onEventMainThread(MessageRetractEvent event) {
        Log.d("tag", "MessageRetractEvent received .");
        event.getRetractedMessage();
    }

    public void leaveChatRoom() {
        // The host screen is closed whatever response code comes back.
        ChatRoomManager.leaveChatRoom(roomID, new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                // The callback can arrive after the fragment has been detached, when getActivity()
                // returns null.
                if(getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }
}
