/*
 * Chat screen for a JMessage chat room whose id comes from the intent. initView registers this
 * activity for SDK events and asks to enter the room. When entry succeeds it loads the stored
 * messages. After that, ChatRoomMessageEvent deliveries add only this room's messages.
 * getConversation looks the conversation up on every call and creates it if it is absent. Pressing
 * back asks for confirmation, then leaves the room and finishes once the SDK reports back.
 */
package com.bririvan.fcassistant.imcustomer.message;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;

import cn.jpush.im.android.api.ChatRoomManager;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.event.ChatRoomMessageEvent;
import cn.jpush.im.android.api.event.MessageRetractEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.imuikit.recyclerview.BaseIMChatAdapter;
import com.bririvan.fcassistant.imuikit.recyclerview.adapter.ChatRoomAdapter;
import com.bririvan.fcassistant.imuikit.ui.IMBaseChatActivity;

import java.util.List;

public class ChatRoomActivity extends IMBaseChatActivity {

    private long roomID;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // A missing extra gives roomID 0.
        roomID = getIntent().getLongExtra(CHAT_TARGET_ID,0);
    }

    @Override
    protected BaseIMChatAdapter getAdapter() {
        return new ChatRoomAdapter(this,recyclerView,datas);
    }

    @Override
    protected Conversation getConversation() {
        Conversation conv = JMessageClient.getChatRoomConversation(roomID);
        if (conv == null) {
            conv = Conversation.createChatRoomConversation(roomID);
        }
        return conv;
    }

    public void onEventMainThread(ChatRoomMessageEvent event){
        Log.d("tag", "ChatRoomMessageEvent received .");
        List<Message> msgs = event.getMessages();
        for (Message msg : msgs) {
            // getConversation is called again for each message. Messages from other rooms are
            // skipped.
            if (msg.getTargetID().equals(getConversation().getTargetId())) { // this room's only
                addMsgToList(msg);
            }
        }
    }
    public void onEventMainThread(MessageRetractEvent event){
        Log.d("tag", "MessageRetractEvent received .");
        event.getRetractedMessage();
    }


    /**
     * 离开聊天室
     */
    public void leaveChatRoom(){
        ChatRoomManager.leaveChatRoom(roomID, new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                // finish runs for every response code, so a failed leave still closes the screen.
                finish();
            }
        });
    }
    @Override
    protected void initView() {
        super.initView();
        // Registration is what lets the SDK call the onEventMainThread methods on the main thread.
        JMessageClient.registerEventReceiver(this);  //注册事件监听
        ChatRoomManager.enterChatRoom(roomID, new RequestCallback<Conversation>() {
            @Override
            public void gotResult(int responseCode, String desc, Conversation conversation) {
                // 0 means success. On any other code nothing is loaded and no error is shown.
                if (responseCode == 0) {
                    //成功进入聊天室
                    List<Message> message =getConversation().getAllMessage();
                    addMsgToList(message);

                }
            }
        });
        // The title is read at once and does not wait for the enter callback. getConversation
        // creates a local conversation if none exists.
        setTitle(getConversation().getTitle());
        addImageButtonRight(R.drawable.icon_group, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Asks whether to leave the room; leaving closes the screen.
        showBackDialog();
    }
    private void showBackDialog(){
        new AlertDialog.Builder(this).setTitle("提示").setMessage("是否退出聊天室？").
                setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        leaveChatRoom();
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).create().show();
    }
}
