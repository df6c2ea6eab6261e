/*
 * Lists users with checkboxes and applies one group action to the ticked ones; the action is
 * chosen by type_extra at start. For creating or adding, it shows the friend list minus current
 * members. For removing, it shows the members handed over in sGroupMemberInfos, leaving out the
 * owner. Ticked user names collect in a set. done() sends them with one shared callback, which on
 * success finishes the screen and, for creation only, first opens the new group's chat. Creation
 * needs two steps: make the group, then add the members to its new ID.
 */
package com.bririvan.fcassistant.imcustomer.message;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.imcustomer.adapter.RowAdapter;
import com.bririvan.fcassistant.imuikit.ui.IMBaseChatActivity;
import com.bririvan.fcassistant.imuikit.util.IMUtils;
import com.bririvan.fcassistant.view.pullrefresh.RCommAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

/**
 * Picks users, by type_extra: 1 friends for a new group, then opens it; 2 friends to add to the
 * group; 3 members, the owner excepted, to remove from it. GroupInfoActivity hands the group's
 * members over in sGroupMemberInfos.
 */
public class SelectMemberActivity extends BaseTitleActivity {
    /**
     * Values of type_extra; when the extra is absent, creation is assumed.
     */
    public static final int TYPE_CREATE_GROUP = 1;
    public static final int TYPE_ADD_MEMBERS = 2;
    public static final int TYPE_REMOVE_MEMBERS = 3;

    /**
     * Static hand-off filled by the caller before starting this screen and read in initData. It is
     * the only source of rows for removal.
     */
    public static List<GroupMemberInfo> sGroupMemberInfos;

    private final List<UserInfo> users = new ArrayList<>();
    /**
     * Ticked user names; being a set, each name is held at most once.
     */
    private final Set<String> selected = new HashSet<>();
    private RowAdapter<UserInfo> adapter;
    private int type;
    /**
     * Read from GROUP_ID_EXTRA with a default of 0. For creation it is replaced by the new group's
     * ID before the chat is opened.
     */
    private long groupId;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_im_list;
    }

    @Override
    protected void initView() {
        super.initView();
        type = getIntent().getIntExtra("type_extra", TYPE_CREATE_GROUP);
        groupId = getIntent().getLongExtra(GroupInfoActivity.GROUP_ID_EXTRA, 0);
        setTitle(type == TYPE_CREATE_GROUP ? "发起群聊" : type == TYPE_ADD_MEMBERS ? "添加成员" : "移除成员");
        RecyclerView rv_list = (RecyclerView) findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RowAdapter<UserInfo>(this, users) {
            @Override
            public void convert(RCommAdapter.ItmeHolder holder, UserInfo user, int position) {
                holder.<TextView>getView(R.id.tv_name).setText(user.getDisplayName());
                holder.<TextView>getView(R.id.tv_desc).setText(user.getUserName());
                CheckBox cb_select = holder.getView(R.id.cb_select);
                cb_select.setVisibility(View.VISIBLE);
                // The checkbox is redrawn from the set on every bind, so recycled rows show the
                // right state.
                cb_select.setChecked(selected.contains(user.getUserName()));
                avatar(holder, user.getAvatarFile());
            }
        };
        adapter.setOnItemClickListener(new RowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String name = users.get(position).getUserName();
                // Toggles the selection: remove returns false when the name was not selected, and
                // only then is it added.
                if (!selected.remove(name)) {
                    selected.add(name);
                }
                // Only the tapped row is redrawn.
                adapter.notifyItemChanged(position);
            }
        });
        rv_list.setAdapter(adapter);
        addTextButtonRight("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        final Set<String> members = new HashSet<>();
        // Member names are collected only when adding, so existing members can be hidden. For
        // creation the set stays empty and every friend is listed.
        if (sGroupMemberInfos != null && type != TYPE_CREATE_GROUP) {
            for (GroupMemberInfo member : sGroupMemberInfos) {
                members.add(member.getUserInfo().getUserName());
            }
        }
        // Removal lists sGroupMemberInfos directly, without a network call, skipping the member
        // whose user name equals owner_user_id_extra.
        if (type == TYPE_REMOVE_MEMBERS) {
            String owner = getIntent().getStringExtra("owner_user_id_extra");
            for (GroupMemberInfo member : sGroupMemberInfos) {
                if (!member.getUserInfo().getUserName().equals(owner)) {
                    users.add(member.getUserInfo());
                }
            }
            adapter.notifyDataSetChanged();
            return;
        }
        // For example, friends a, b and c with member b leave a and c on screen.
        IMUtils.getMyFriendsFromNet(new IMUtils.GetFriendsCallBack() {
            @Override
            public void onResult(List<UserInfo> friends) {
                users.clear();
                for (UserInfo friend : friends) {
                    if (!members.contains(friend.getUserName())) {
                        users.add(friend);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void done() {
        if (selected.isEmpty()) {
            toastShort("请选择成员");
            return;
        }
        // The names are copied into a list for the group calls; their order follows the set's
        // iteration.
        final List<String> names = new ArrayList<>(selected);
        // Shared by all three actions. It dismisses the dialog, and only a zero code leads to the
        // chat and finishing.
        final BasicCallback finished = new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                dismissWaitingDialog();
                if (responseCode != 0) {
                    toastShort("操作失败");
                    return;
                }
                if (type == TYPE_CREATE_GROUP) {
                    Intent intent = new Intent(SelectMemberActivity.this, GroupChatActivity.class);
                    // groupId here is the ID stored at creation.
                    intent.putExtra(IMBaseChatActivity.CHAT_TARGET_ID, groupId);
                    startActivity(intent);
                }
                finish();
            }
        };
        showWaitingDialog();
        if (type == TYPE_REMOVE_MEMBERS) {
            JMessageClient.removeGroupMembers(groupId, names, finished);
        } else if (type == TYPE_ADD_MEMBERS) {
            JMessageClient.addGroupMembers(groupId, names, finished);
        } else {
            // The group is named after the user's display name with a fixed suffix and given an
            // empty description.
            String name = JMessageClient.getMyInfo().getDisplayName() + "的群聊";
            JMessageClient.createGroup(name, "", new CreateGroupCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage, long id) {
                    // A failed creation is passed to the shared callback, so the dialog closes and
                    // the failure toast shows.
                    if (responseCode != 0) {
                        finished.gotResult(responseCode, responseMessage);
                        return;
                    }
                    // Stored before adding members so the shared callback opens the new group's
                    // chat.
                    groupId = id;
                    JMessageClient.addGroupMembers(id, names, finished);
                }
            });
        }
    }
}
