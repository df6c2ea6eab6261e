/*
 * Lists the app's chat rooms. initView finds the RecyclerView itself and sets up rows and clicks,
 * initData fetches the rooms once and refills the shared list, and a tap opens ChatRoomActivity
 * with the room's id.
 */
package com.bririvan.fcassistant.imcustomer.message;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.imcustomer.adapter.RowAdapter;
import com.bririvan.fcassistant.imuikit.ui.IMBaseChatActivity;
import com.bririvan.fcassistant.view.pullrefresh.RCommAdapter;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.ChatRoomManager;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.ChatRoomInfo;

/**
 * The service's chat rooms; a tap enters one.
 */
public class ChatRoomListActivity extends BaseTitleActivity {
    /**
     * Shared with the adapter; only the fetch callback changes it.
     */
    private final List<ChatRoomInfo> rooms = new ArrayList<>();
    private RowAdapter<ChatRoomInfo> adapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_im_list;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("聊天室");
        // Found with findViewById rather than a bound field; the cast assumes rv_list is a
        // RecyclerView.
        RecyclerView rv_list = (RecyclerView) findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RowAdapter<ChatRoomInfo>(this, rooms) {
            @Override
            public void convert(RCommAdapter.ItmeHolder holder, ChatRoomInfo room, int position) {
                holder.<TextView>getView(R.id.tv_name).setText(room.getName());
                holder.<TextView>getView(R.id.tv_desc).setText(room.getDescription());
                // Rooms carry no avatar here, so the default shows.
                avatar(holder, null);
            }
        };
        adapter.setOnItemClickListener(new RowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(ChatRoomListActivity.this, ChatRoomActivity.class);
                // The room id travels under CHAT_TARGET_ID.
                intent.putExtra(IMBaseChatActivity.CHAT_TARGET_ID, rooms.get(position).getRoomID());
                startActivity(intent);
            }
        });
        rv_list.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // Asks for rooms from offset 0, at most 100. There is no paging, so rooms past the first
        // 100 are not fetched.
        ChatRoomManager.getChatRoomListByApp(0, 100, new RequestCallback<List<ChatRoomInfo>>() {
            @Override
            public void gotResult(int responseCode, String responseMessage, List<ChatRoomInfo> list) {
                // Cleared before the refill. The response code is not checked, and a null list
                // leaves the screen empty.
                rooms.clear();
                if (list != null) {
                    rooms.addAll(list);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
