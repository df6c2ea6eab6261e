/*
 * Loads the friend invitations stored for the logged-in user from the greenDAO table, newest
 * first, and lets each waiting one be accepted or declined. A row's buttons call ContactManager
 * with the sender's name and app key. answer() builds the callback that, only on success, writes
 * the new state into that row's record, saves it and redraws the list. initData runs the query,
 * then resets the unread counter to 0 and broadcasts the change so screens that show the count can
 * update. The hand_reslut value decides the row's state text, whether its buttons show, and what
 * is persisted.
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
import com.bririvan.fcassistant.greendao.bean.ContactNotifyEventInfo;
import com.bririvan.fcassistant.greendao.gen.ContactNotifyEventInfoDao;
import com.bririvan.fcassistant.imcustomer.adapter.RowAdapter;
import com.bririvan.fcassistant.imuikit.util.IMUtils;
import com.bririvan.fcassistant.view.pullrefresh.RCommAdapter;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.ContactManager;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

/**
 * The friend invitations that GlobalEventListener stored, newest first, to accept or decline.
 * Opening the list clears its unread count.
 */
public class ContactMsgListActivity extends BaseTitleActivity {
    /** hand_reslut: 0 waiting, 1 accepted, 3 declined. */
    private static final int ACCEPTED = 1;
    private static final int DECLINED = 3;

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    /**
     * Rows in display order, filled by initData. The adapter was built around this instance, so it
     * is cleared and refilled rather than replaced.
     */
    private final List<ContactNotifyEventInfo> requests = new ArrayList<>();
    private RowAdapter<ContactNotifyEventInfo> adapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_im_list;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("新的朋友");
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RowAdapter<ContactNotifyEventInfo>(this, requests) {
            @Override
            public void convert(RCommAdapter.ItmeHolder holder, final ContactNotifyEventInfo info, int position) {
                holder.<TextView>getView(R.id.tv_name).setText(info.getFromUsername());
                // A state of 1 appends the accepted label, 3 appends the declined label, and any
                // other value appends nothing. For example, reason "hi" with state 3 shows "hi"
                // followed by the declined label.
                String state = info.getHand_reslut() == ACCEPTED ? "（已同意）" : info.getHand_reslut() == DECLINED ? "（已拒绝）" : "";
                holder.<TextView>getView(R.id.tv_desc).setText(info.getReason() + state);
                avatar(holder, null);
                // Only waiting rows (state 0) make the action row visible. The listeners capture
                // this row's info, so each button answers its own invitation.
                if (info.getHand_reslut() == 0) {
                    holder.getView(R.id.ll_actions).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_accept).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ContactManager.acceptInvitation(info.getFromUsername(), info.getAppkey(), answer(info, ACCEPTED));
                        }
                    });
                    holder.getView(R.id.tv_refuse).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An empty string is sent as the decline reason.
                            ContactManager.declineInvitation(info.getFromUsername(), info.getAppkey(), "", answer(info, DECLINED));
                        }
                    });
                }
            }
        };
        rv_list.setAdapter(adapter);
    }

    /**
     * Builds the result callback for one record and target state. A non-zero response code leaves
     * the record unchanged and only shows a failure toast, so the row stays waiting and can be
     * tried again.
     */
    private BasicCallback answer(final ContactNotifyEventInfo info, final int result) {
        return new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode != 0) {
                    toastShort("操作失败");
                    return;
                }
                info.setHand_reslut(result);
                // Saving before redrawing keeps the new state when the screen is reopened, because
                // initData reads it back from the table.
                App.getDaoSession().getContactNotifyEventInfoDao().update(info);
                adapter.notifyDataSetChanged();
            }
        };
    }

    @Override
    protected void initData() {
        super.initData();
        requests.clear();
        // Requires a logged-in user, because getMyInfo() is dereferenced. Filtering on
        // LoginUsername keeps records stored for other accounts on the device out of the list, and
        // CreateTime descending puts the newest first.
        requests.addAll(App.getDaoSession().getContactNotifyEventInfoDao().queryBuilder()
                .where(ContactNotifyEventInfoDao.Properties.LoginUsername.eq(JMessageClient.getMyInfo().getUserName()))
                .orderDesc(ContactNotifyEventInfoDao.Properties.CreateTime).list());
        adapter.notifyDataSetChanged();
        // The counter is zeroed on every open, and ACTION_UNREAD_CONTACT_NOTIFY_MSG_CHANGE is
        // broadcast so listeners showing the count can refresh.
        IMUtils.setUnreadContactNotifyMsg(0);
        sendBroadcast(new Intent(IMUtils.ACTION_UNREAD_CONTACT_NOTIFY_MSG_CHANGE));
    }
}
