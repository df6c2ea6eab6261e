/*
 * Pages the service's users into a list. load(start) asks IMUiKit for up to PAGE users from start;
 * the first page replaces the list, later pages append, and the server's grand total decides
 * whether scrolling asks for more. A loading flag keeps one request in flight at a time, and
 * pulling down restarts from 0.
 */
package com.bririvan.fcassistant.imcustomer.message;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.imcustomer.adapter.RowAdapter;
import com.bririvan.fcassistant.imuikit.IMUiKit;
import com.bririvan.fcassistant.view.pullrefresh.RCommAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Every account of the service, a page at a time from its user list; pull to start again, scroll
 * down for more. A tap opens the user, to add the friend.
 */
public class AllUsersActivity extends BaseTitleActivity {
    /**
     * Number of users asked for per request.
     */
    private static final int PAGE = 20;

    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;

    private final List<IMUiKit.ListUser> users = new ArrayList<>();
    private RowAdapter<IMUiKit.ListUser> adapter;
    /**
     * Grand total from the last response; 0 before any, so the scroll check cannot load early.
     */
    private int total;
    /**
     * True while a request runs; every response clears it, success or failure.
     */
    private boolean loading;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_all_users;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("添加好友");
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_list.setLayoutManager(layoutManager);
        adapter = new RowAdapter<IMUiKit.ListUser>(this, users) {
            @Override
            public void convert(RCommAdapter.ItmeHolder holder, IMUiKit.ListUser user, int position) {
                holder.<TextView>getView(R.id.tv_name).setText(user.getDisplayName());
                holder.<TextView>getView(R.id.tv_desc).setText(user.getUsername());
                // Listed users carry no avatar file, so every row shows the default.
                avatar(holder, null);
            }
        };
        adapter.setOnItemClickListener(new RowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(AllUsersActivity.this, UserInfoActivity.class);
                intent.putExtra(UserInfoActivity.USER_INFO_USER_NAME_EXTRA, users.get(position).getUsername());
                startActivity(intent);
            }
        });
        rv_list.setAdapter(adapter);
        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts from offset 0. If a request is already running this call is ignored,
                // and that request's response stops the spinner.
                load(0);
            }
        });
        rv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fetches the next page when the last row is on screen and more users remain. With
                // 20 of 45 loaded and row 19 visible, load(20) runs; then load(40) fetches the
                // last 5, and at 45 it stops.
                if (layoutManager.findLastVisibleItemPosition() == users.size() - 1 && users.size() < total) {
                    load(users.size());
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        load(0);
    }

    /**
     * start is the offset into the server's list; 0 means replace.
     */
    private void load(final int start) {
        if (loading) {
            return;
        }
        loading = true;
        IMUiKit.getAllUsers(start, PAGE, new IMUiKit.AllUsersCallBack() {
            @Override
            public void onResponse(String message, List<IMUiKit.ListUser> datas, int count, int from, int all) {
                // Cleared before the null check, so a failure does not block later loads.
                loading = false;
                srl_refresh.setRefreshing(false);
                // Null means failure: the message is toasted and the list is left as it was.
                if (datas == null) {
                    toastShort("获取用户失败：" + message);
                    return;
                }
                // The first page replaces the list; later pages append.
                if (start == 0) {
                    users.clear();
                }
                users.addAll(datas);
                total = all;
                adapter.notifyDataSetChanged();
            }
        });
    }
}
