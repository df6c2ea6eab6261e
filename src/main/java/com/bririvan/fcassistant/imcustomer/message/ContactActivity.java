/*
 * Shows the logged-in user's friends in a list, under a header row that leads to the
 * friend-invitation screen and shows its unread count. initView sets up the header, the row
 * binding and the tap handler once. onResume refreshes the header text and reloads the friends
 * every time the screen returns, so an invitation accepted elsewhere appears on return. The
 * adapter and the tap handler share one friends list, so a tap at position n opens the user at
 * index n of that list.
 */
package com.bririvan.fcassistant.imcustomer.message;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.imcustomer.adapter.RowAdapter;
import com.bririvan.fcassistant.imuikit.util.IMUtils;
import com.bririvan.fcassistant.view.pullrefresh.RCommAdapter;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.model.UserInfo;

/**
 * My friends (a tap opens the friend) and, above them, the way to the friend invitations.
 */
public class ContactActivity extends BaseTitleActivity {
    /**
     * The adapter is built around this exact instance, so it is refilled in place and never
     * reassigned.
     */
    private final List<UserInfo> friends = new ArrayList<>();
    private RowAdapter<UserInfo> adapter;
    private TextView tv_requests;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_im_list;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("联系人");
        tv_requests = (TextView) findViewById(R.id.tv_requests);
        tv_requests.setVisibility(View.VISIBLE);
        tv_requests.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ContactActivity.this, ContactMsgListActivity.class));
            }
        });
        RecyclerView rv_list = (RecyclerView) findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows the display name as the title, the user name beneath it, and the avatar
        // from the user's avatar file.
        adapter = new RowAdapter<UserInfo>(this, friends) {
            @Override
            public void convert(RCommAdapter.ItmeHolder holder, UserInfo friend, int position) {
                holder.<TextView>getView(R.id.tv_name).setText(friend.getDisplayName());
                holder.<TextView>getView(R.id.tv_desc).setText(friend.getUserName());
                avatar(holder, friend.getAvatarFile());
            }
        };
        adapter.setOnItemClickListener(new RowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(ContactActivity.this, UserInfoActivity.class);
                // Only the user name is passed; UserInfoActivity reads it back from
                // USER_INFO_USER_NAME_EXTRA.
                intent.putExtra(UserInfoActivity.USER_INFO_USER_NAME_EXTRA, friends.get(position).getUserName());
                startActivity(intent);
            }
        });
        rv_list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        int unread = IMUtils.getUnreadContactNotifyMsg();
        // With 3 unread notices the header shows the label followed by " (3)". With 0 it shows the
        // bare label.
        tv_requests.setText(unread > 0 ? "新的朋友 (" + unread + ")" : "新的朋友");
        IMUtils.getMyFriendsFromNet(new IMUtils.GetFriendsCallBack() {
            @Override
            public void onResult(List<UserInfo> list) {
                // The fetched list replaces the old contents rather than merging with them, and
                // the object the adapter holds stays the same.
                friends.clear();
                friends.addAll(list);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
