/*
 * Shows a group's members. initView builds the list and its click handling; initData then fetches
 * the members for the group id in the intent, refills the shared list, puts the count in the title
 * and notifies the adapter.
 */
package com.bririvan.fcassistant.imcustomer.message;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.imcustomer.adapter.RowAdapter;
import com.bririvan.fcassistant.view.pullrefresh.RCommAdapter;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.GroupMemberInfo;

/**
 * All members of the group; a tap opens the member.
 */
public class AllGroupMemberActivity extends BaseTitleActivity {
    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    /**
     * The same list the adapter reads; only the fetch callback changes it, and a notify follows.
     */
    private final List<GroupMemberInfo> members = new ArrayList<>();
    private RowAdapter<GroupMemberInfo> adapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_im_list;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("群成员");
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RowAdapter<GroupMemberInfo>(this, members) {
            @Override
            public void convert(RCommAdapter.ItmeHolder holder, GroupMemberInfo member, int position) {
                // Display name on the top line, user name below it.
                holder.<TextView>getView(R.id.tv_name).setText(member.getDisplayName());
                holder.<TextView>getView(R.id.tv_desc).setText(member.getUserInfo().getUserName());
                avatar(holder, member.getUserInfo().getAvatarFile());
            }
        };
        adapter.setOnItemClickListener(new RowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(AllGroupMemberActivity.this, UserInfoActivity.class);
                // The clicked position indexes members directly, since the adapter has no header.
                intent.putExtra(UserInfoActivity.USER_INFO_USER_NAME_EXTRA, members.get(position).getUserInfo().getUserName());
                startActivity(intent);
            }
        });
        rv_list.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // A missing group id extra becomes 0.
        JMessageClient.getGroupMembers(getIntent().getLongExtra(GroupInfoActivity.GROUP_ID_EXTRA, 0), new RequestCallback<List<GroupMemberInfo>>() {
            @Override
            public void gotResult(int responseCode, String responseMessage, List<GroupMemberInfo> list) {
                // Cleared first, so a repeated fetch does not duplicate rows. The response code is
                // not checked, and a null list just leaves the list empty.
                members.clear();
                if (list != null) {
                    members.addAll(list);
                }
                // For example, 12 members gives "群成员(12)"; a fetch that returns no list shows 0.
                setTitle("群成员(" + members.size() + ")");
                adapter.notifyDataSetChanged();
            }
        });
    }
}
