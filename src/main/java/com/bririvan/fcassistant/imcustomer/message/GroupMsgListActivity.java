/*
 * Loads the group join requests stored for the logged-in user from the greenDAO table, newest
 * first, and lets each waiting one be accepted or refused. Each record keeps its approval event as
 * JSON. A waiting row rebuilds that event with JsonUtil, and the row's buttons call accept or
 * refuse on it. answer() builds the callback that, on success, saves the new state into the record
 * and redraws the list. initData runs the query, then resets the unread counter to 0 and
 * broadcasts the change.
 */
package com.bririvan.fcassistant.imcustomer.message;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.greendao.bean.GroupApprovalEventInfo;
import com.bririvan.fcassistant.greendao.gen.GroupApprovalEventInfoDao;
import com.bririvan.fcassistant.imcustomer.adapter.RowAdapter;
import com.bririvan.fcassistant.imuikit.util.IMUtils;
import com.bririvan.fcassistant.util.JsonUtil;
import com.bririvan.fcassistant.view.pullrefresh.RCommAdapter;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.GroupApprovalEvent;
import cn.jpush.im.api.BasicCallback;

/**
 * The join requests that GlobalEventListener stored, newest first, to accept or refuse through the
 * event kept with each. Opening the list clears its unread count.
 */
public class GroupMsgListActivity extends BaseTitleActivity {
    /** hand_reslut: 0 waiting, 1 accepted, 2 accepted on arrival (the default group), 3 refused. */
    private static final int ACCEPTED = 1;
    private static final int REFUSED = 3;

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    /**
     * Rows in display order, refilled in place by initData because the adapter holds this
     * instance.
     */
    private final List<GroupApprovalEventInfo> requests = new ArrayList<>();
    private RowAdapter<GroupApprovalEventInfo> adapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_im_list;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("入群申请");
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RowAdapter<GroupApprovalEventInfo>(this, requests) {
            @Override
            public void convert(RCommAdapter.ItmeHolder holder, final GroupApprovalEventInfo info, int position) {
                holder.<TextView>getView(R.id.tv_name).setText(info.getToUsername());
                // State 3 shows the refused label and any other non-zero state shows the accepted
                // label. So 1 and 2 both read as accepted, and 0 adds nothing.
                String state = info.getHand_reslut() == REFUSED ? "（已拒绝）" : info.getHand_reslut() != 0 ? "（已同意）" : "";
                holder.<TextView>getView(R.id.tv_desc).setText(info.getReason() + state);
                avatar(holder, null);
                if (info.getHand_reslut() == 0) {
                    // Deserialised only for waiting rows, once per bind. Both button listeners
                    // capture the result.
                    final GroupApprovalEvent event = JsonUtil.toObj(info.getEventObjJson(), GroupApprovalEvent.class);
                    holder.getView(R.id.ll_actions).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_accept).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the stored to-username and the sender's app key with the
                            // record's success callback.
                            event.acceptGroupApproval(info.getToUsername(), info.getFromUserAppKey(), answer(info, ACCEPTED));
                        }
                    });
                    holder.getView(R.id.tv_refuse).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An empty string is sent as the refusal reason.
                            event.refuseGroupApproval(info.getToUsername(), info.getFromUserAppKey(), "", answer(info, REFUSED));
                        }
                    });
                }
            }
        };
        rv_list.setAdapter(adapter);
    }

    /**
     * Builds the callback for one record and target state. A non-zero code only shows a failure
     * toast and leaves the record waiting, so the buttons can be used again.
     */
    private BasicCallback answer(final GroupApprovalEventInfo info, final int result) {
        return new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode != 0) {
                    toastShort("操作失败");
                    return;
                }
                info.setHand_reslut(result);
                // The new state is saved before redrawing so it survives reopening the screen.
                App.getDaoSession().getGroupApprovalEventInfoDao().update(info);
                adapter.notifyDataSetChanged();
            }
        };
    }

    @Override
    protected void initData() {
        super.initData();
        requests.clear();
        // Requires a logged-in user, because getMyInfo() is dereferenced. Rows are filtered on
        // LoginUsername and sorted by CreateTime descending.
        requests.addAll(App.getDaoSession().getGroupApprovalEventInfoDao().queryBuilder()
                .where(GroupApprovalEventInfoDao.Properties.LoginUsername.eq(JMessageClient.getMyInfo().getUserName()))
                .orderDesc(GroupApprovalEventInfoDao.Properties.CreateTime).list());
        adapter.notifyDataSetChanged();
        // The counter is zeroed on every open, and ACTION_UNREAD_GROUP_REQ_NOTIFY_MSG_CHANGE is
        // broadcast so listeners showing it can refresh.
        IMUtils.setUnreadGroupReqtNotifyMsg(0);
        sendBroadcast(new Intent(IMUtils.ACTION_UNREAD_GROUP_REQ_NOTIFY_MSG_CHANGE));
    }
}
