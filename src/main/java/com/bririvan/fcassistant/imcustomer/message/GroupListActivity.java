/*
 * Lists the groups the user belongs to, under a header that leads to GroupMsgListActivity and
 * shows the unread join-request count. onResume first fetches the group IDs, then requests each
 * group's info in a separate call and appends each group as its answer arrives. The list therefore
 * fills in gradually, ordered by arrival of the replies rather than by ID. Tapping a row opens
 * GroupChatActivity with that group's ID under CHAT_TARGET_ID.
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
import com.bririvan.fcassistant.imuikit.ui.IMBaseChatActivity;
import com.bririvan.fcassistant.imuikit.util.IMUtils;
import com.bririvan.fcassistant.view.pullrefresh.RCommAdapter;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetGroupIDListCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.model.GroupInfo;

/**
 * My groups (a tap opens the group's chat) and, above them, the way to the join requests.
 */
public class GroupListActivity extends BaseTitleActivity {
    /**
     * Shared by the adapter, the tap handler and the fetch callbacks. It is refilled in place on
     * every resume.
     */
    private final List<GroupInfo> groups = new ArrayList<>();
    private RowAdapter<GroupInfo> adapter;
    private TextView tv_requests;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_im_list;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("群组");
        tv_requests = (TextView) findViewById(R.id.tv_requests);
        tv_requests.setVisibility(View.VISIBLE);
        tv_requests.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GroupListActivity.this, GroupMsgListActivity.class));
            }
        });
        RecyclerView rv_list = (RecyclerView) findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RowAdapter<GroupInfo>(this, groups) {
            @Override
            public void convert(RCommAdapter.ItmeHolder holder, GroupInfo group, int position) {
                holder.<TextView>getView(R.id.tv_name).setText(group.getGroupName());
                // The group description is shown as the second line.
                holder.<TextView>getView(R.id.tv_desc).setText(group.getGroupDescription());
                avatar(holder, group.getAvatarFile());
            }
        };
        adapter.setOnItemClickListener(new RowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(GroupListActivity.this, GroupChatActivity.class);
                // The position indexes the shared groups list, which at that moment reflects the
                // order in which replies arrived.
                intent.putExtra(IMBaseChatActivity.CHAT_TARGET_ID, groups.get(position).getGroupID());
                startActivity(intent);
            }
        });
        rv_list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        int unread = IMUtils.getUnreadGroupReqtNotifyMsg();
        // With 2 unread requests the header shows the label followed by " (2)". With 0 it shows
        // the bare label.
        tv_requests.setText(unread > 0 ? "入群申请 (" + unread + ")" : "入群申请");
        JMessageClient.getGroupIDList(new GetGroupIDListCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage, List<Long> ids) {
                // Cleared and redrawn at once so groups from the previous visit disappear before
                // the per-group replies come in.
                groups.clear();
                adapter.notifyDataSetChanged();
                for (long id : ids) {
                    // One request per ID. A reply with a non-zero code leaves that group out with
                    // no message, so the list can be shorter than the ID list.
                    JMessageClient.getGroupInfo(id, new GetGroupInfoCallback() {
                        @Override
                        public void gotResult(int code, String message, GroupInfo groupInfo) {
                            if (code == 0) {
                                groups.add(groupInfo);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        });
    }
}
