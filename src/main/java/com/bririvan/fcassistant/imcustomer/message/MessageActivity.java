/*
 * Shows the signed-in user's IM conversations and routes taps to the matching screens. datas is
 * the list behind the adapter. refreshConversationList() empties it and refills it from
 * JMessageClient when data loads, on resume, after a deletion and on each IM event delivered to
 * the onEventMainThread methods. Two broadcast receivers only redraw the list so that unread
 * badges update. The adapter, the receivers and the IM event subscription are all set up in
 * initView() and torn down in onDestroy(). initData() also fetches a server config and asks to
 * join the group it names.
 */
package com.bririvan.fcassistant.imcustomer.message;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import butterknife.BindView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.ChatRoomMessageEvent;
import cn.jpush.im.android.api.event.GroupMemNicknameChangedEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.MessageRetractEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.ChatRoomInfo;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.ad.TTBannerAd;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.base.menu.TitleMenu;
import com.bririvan.fcassistant.base.menu.TitleMenuItem;
import com.bririvan.fcassistant.imcustomer.adapter.MessageAdapter;
import com.bririvan.fcassistant.imuikit.ui.IMBaseChatActivity;
import com.bririvan.fcassistant.imuikit.util.IMUtils;
import com.bririvan.fcassistant.util.AdUtils;
import com.bririvan.fcassistant.util.JsonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MessageActivity extends BaseTitleActivity {

    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    private MessageAdapter adapter;
    /**
     * Click and long-press callbacks index into this list by adapter position, and it was passed
     * to the adapter at construction, so it is refilled in place rather than replaced.
     */
    List<Conversation> datas = new ArrayList<>();

    //监听联系人通知与入群申请的未读变化，刷新列表角标
    private BroadcastReceiver c_receiver;
    private BroadcastReceiver g_receiver;

    @BindView(R.id.fl_ad_content)
    FrameLayout fl_ad_content;

    /**
     * Stays null when ads are turned off, which is why onDestroy() checks it before releasing it.
     */
    private TTBannerAd ttBannerAd;

    private static final String TAG = "MessageActivity";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_message;
    }


    @Override
    protected void initView() {
        super.initView();
        setTitle("消息");

        // The banner is created and loaded only when ads are enabled; otherwise fl_ad_content is
        // left empty.
        if (AdUtils.isShowAd()){
            Log.d("loadBannerAd", "loadBannerAd ===" );
            ttBannerAd = new TTBannerAd(this, "YOUR_BANNER_AD_SLOT_ID", fl_ad_content);
            ttBannerAd.loadBannerAd640_100();
        }


        TitleMenu menu = new TitleMenu(this);
        menu.setImageResource(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha);

        List<TitleMenuItem> list = new ArrayList<>();
        list.add(new TitleMenuItem(R.id.menu_msg_create_group, R.drawable.icon_msg_create_group, "发起群聊"));
        list.add(new TitleMenuItem(R.id.menu_msg_add_friend, R.drawable.icon_msg_add_friend, "添加好友"));
        menu.setMenus(list);

        // Items are told apart by menu_id; an id not handled by the switch does nothing.
        addMenuButtonRight(menu, new TitleMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(TitleMenuItem item) {
                switch (item.menu_id) {
                    case R.id.menu_msg_create_group:
                        Intent intent = new Intent(MessageActivity.this, SelectMemberActivity.class);
                        intent.putExtra("type_extra", SelectMemberActivity.TYPE_CREATE_GROUP);
                        startActivity(intent);
                        break;
                    case R.id.menu_msg_add_friend:
                        startActivity(new Intent(MessageActivity.this, AllUsersActivity.class));
                        break;
                }
            }
        });

        // Both receivers only redraw rows from the current datas; they do not reload
        // conversations.
        c_receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                adapter.notifyDataSetChanged();
            }
        };
        g_receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                adapter.notifyDataSetChanged();
            }
        };
        // These two registrations and the IM event registration are undone in onDestroy(), so the
        // two places must stay paired.
        registerReceiver(c_receiver, new IntentFilter(IMUtils.ACTION_UNREAD_CONTACT_NOTIFY_MSG_CHANGE));
        registerReceiver(g_receiver, new IntentFilter(IMUtils.ACTION_UNREAD_GROUP_REQ_NOTIFY_MSG_CHANGE));
        // Registering this activity makes JMessageClient call the onEventMainThread overloads
        // below, chosen by event type.
        JMessageClient.registerEventReceiver(this);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        adapter = new MessageAdapter(this, datas);
        adapter.setOnHeadClickClickListener(new MessageAdapter.OnHeadClickClickListener() {
            @Override
            public void onContactClick() {
                Intent intent = new Intent(MessageActivity.this, ContactActivity.class);
                startActivity(intent);
            }

            @Override
            public void onGroupClick() {
                Intent intent = new Intent(MessageActivity.this, GroupListActivity.class);
                startActivity(intent);
            }

            @Override
            public void onChatRoomClick() {
                Intent intent = new Intent(MessageActivity.this, ChatRoomListActivity.class);
                startActivity(intent);
            }

            @Override
            public void onPersonalClick() {
                Intent intent = new Intent(MessageActivity.this, PersionalActivity.class);
                startActivity(intent);
            }
        });
        adapter.setOnItemClickListener(new MessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // The class of the target info depends on the conversation type. Chat rooms open
                // by room id and groups by group id under the same extra key; every other type is
                // treated as a single chat and opened by user name.
                Conversation conversation = datas.get(pos);
                if (conversation != null) {
                    if (conversation.getType() == ConversationType.chatroom) {
                        ChatRoomInfo chatroomInfo = (ChatRoomInfo) conversation.getTargetInfo();
                        Intent intent = new Intent(MessageActivity.this, ChatRoomActivity.class);
                        intent.putExtra(IMBaseChatActivity.CHAT_TARGET_ID, chatroomInfo.getRoomID());
                        startActivity(intent);
                    } else if (conversation.getType() == ConversationType.group) {
                        GroupInfo groupInfo = (GroupInfo) conversation.getTargetInfo();
                        Intent intent = new Intent(MessageActivity.this, GroupChatActivity.class);
                        intent.putExtra(IMBaseChatActivity.CHAT_TARGET_ID, groupInfo.getGroupID());
                        startActivity(intent);
                    } else {
                        UserInfo userInfo = (UserInfo) conversation.getTargetInfo();
                        Intent intent = new Intent(MessageActivity.this, SingleChatActivity.class);
                        intent.putExtra(IMBaseChatActivity.SINGLE_CHAT_TARGET_USERNAME, userInfo.getUserName());
                        startActivity(intent);
                    }
                }
            }
        });

        adapter.setOnItemLongClickListener(new MessageAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int pos) {
                // The conversation is captured at the moment of the press, so the dialog deletes
                // that conversation even if an IM event refreshes datas and shifts positions while
                // the dialog is open.
                final Conversation conversation = datas.get(pos);
                new AlertDialog.Builder(MessageActivity.this)
                        .setTitle("提示")
                        .setMessage("是否删除会话？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteConversation(conversation);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            // Cancel needs no action because the dialog closes itself.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .show();
            }
        });
        recyclerView.setAdapter(adapter);
    }


    /**
     * Uses the same three-way type split as item clicks; a null conversation is ignored and
     * nothing is reloaded.
     */
    private void deleteConversation(Conversation conversation) {
        if (conversation != null) {
            if (conversation.getType() == ConversationType.chatroom) {
                ChatRoomInfo chatroomInfo = (ChatRoomInfo) conversation.getTargetInfo();
                JMessageClient.deleteChatRoomConversation(chatroomInfo.getRoomID());
            } else if (conversation.getType() == ConversationType.group) {
                GroupInfo groupInfo = (GroupInfo) conversation.getTargetInfo();
                JMessageClient.deleteGroupConversation(groupInfo.getGroupID());
            } else {
                UserInfo userInfo = (UserInfo) conversation.getTargetInfo();
                JMessageClient.deleteSingleConversation(userInfo.getUserName());
            }
            // Reloading from the client removes the deleted conversation from the list; for
            // example, five rows become four.
            refreshConversationList();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        //加群
        requestGroup();
        refreshConversationList();
    }

    @Override
    protected void onDestroy() {
        // The receivers are unregistered before super.onDestroy(), while the activity is still a
        // valid Context, and the IM events stop with them.
        unregisterReceiver(c_receiver);
        unregisterReceiver(g_receiver);
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroy();

        if (ttBannerAd != null) {
            ttBannerAd.onDestroy();
        }
    }

    /**
     * Fetches the full list from the client on each call instead of patching rows, so every caller
     * gets the same up-to-date order and contents.
     */
    private void refreshConversationList() {
        // If the client returns null, the list stays empty and the screen shows no conversations
        // rather than the old ones.
        datas.clear();
        List<Conversation> list = JMessageClient.getConversationList();
        if (list != null) {
            datas.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }


    private void requestGroup() {

        // The config URL is the app_server string resource followed by /json/msg_config.json; a
        // failed request ends in onError with nothing stored or requested.
        OkHttpUtils.get()
                .url(getString(R.string.app_server) + "/json/msg_config.json")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // An empty body is skipped, leaving the stored default group id and reason
                        // as they were.
                        if (!TextUtils.isEmpty(response)) {
                            // Any exception from parsing the config through issuing the join
                            // request is caught below, which ends this attempt without reaching
                            // the screen.
                            try {
                                MsgConf conf = JsonUtil.toObj(response, MsgConf.class);
                                // The defaults are stored before the join request, so they are
                                // kept even if the join fails.
                                IMUtils.setDefGroupId(conf.getGroup_id());
                                IMUtils.setDefGroupResion(conf.getJoin_group_resion());

                                JMessageClient.applyJoinGroup(conf.getGroup_id(), conf.getJoin_group_resion(), new BasicCallback() {
                                    @Override
                                    public void gotResult(int i, String s) {
                                        // The join outcome is only logged; i is the response code
                                        // and s is its description.
                                        Log.d(TAG, "i = " + i + "    s = " + s);
                                    }
                                });
                            } catch (Exception e) {
                            }

                        }
                    }
                });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on resume picks up changes made while another screen was in front, such as a
        // chat opened from this list.
        refreshConversationList();
    }

    /**
     * 接收消息类事件
     * @param event 消息事件
     */
    public void onEventMainThread(MessageEvent event) {
        refreshConversationList();
    }

    /**
     * 接收群昵称变更事件
     * @param event 群昵称变更事件
     */
    public void onEventMainThread(GroupMemNicknameChangedEvent event) {
        refreshConversationList();
    }

    /**
     * 接收离线消息事件
     * @param event 离线消息事件
     */
    public void onEventMainThread(OfflineMessageEvent event) {
        refreshConversationList();
    }

    /**
     * Chat room messages and retracted messages reload the whole list, the same as the events
     * above.
     */
    public void onEventMainThread(ChatRoomMessageEvent event) {
        refreshConversationList();
    }

    public void onEventMainThread(MessageRetractEvent event) {
        refreshConversationList();
    }

    /**
     * Holds the two values read from msg_config.json: the group id to join and the reason sent
     * with the join request. requestGroup() reads them only through the getters.
     */
    class MsgConf {
        private long group_id;
        private String join_group_resion;

        public long getGroup_id() {
            return group_id;
        }

        public void setGroup_id(long group_id) {
            this.group_id = group_id;
        }

        public String getJoin_group_resion() {
            return join_group_resion;
        }

        public void setJoin_group_resion(String join_group_resion) {
            this.join_group_resion = join_group_resion;
        }
    }
}
