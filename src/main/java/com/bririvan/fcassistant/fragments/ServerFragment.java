/*
 * Shows the logged-in user's ShouLiao rows stored on the server in a paged pull-to-refresh list,
 * or a login prompt when no one is logged in. initData picks which of the two to show, and fetches
 * only when mList is empty. It runs on a ServerListChangeEvent, after a successful login result,
 * and when the page becomes visible. onRefresh and onLoadMore set page and isrefresh and then call
 * loadData. loadData holds the loading flag, fetches one page with OkHttpUtils and always finishes
 * in loaded. Tapping a row opens its url in WebViewActivity.
 */
package com.bririvan.fcassistant.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.FloatingActionButton;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.WebViewActivity;
import com.bririvan.fcassistant.base.BaseFragment;
import com.bririvan.fcassistant.bean.ShouliaoResponse;
import com.bririvan.fcassistant.event.ServerListChangeEvent;
import com.bririvan.fcassistant.imcustomer.message.LoginActivity;
import com.bririvan.fcassistant.util.DateUtil;
import com.bririvan.fcassistant.util.JsonUtil;
import com.bririvan.fcassistant.util.LoginUtils;
import com.bririvan.fcassistant.view.EmptyView;
import com.bririvan.fcassistant.view.pullrefresh.PullRefreshView;
import com.bririvan.fcassistant.view.pullrefresh.RCommAdapter;
import com.bririvan.fcassistant.view.pullrefresh.ScrollState;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;

/**
 * 类描述：收料单列表
 */
public class ServerFragment extends BaseFragment implements PullRefreshView.OnRefreshListener, PullRefreshView.OnLoadMoreListener {
    /**
     * Size of one page; a reply shorter than this is treated as the last page.
     */
    private static final int PAGESIZE = 50;
    private static final int LOGIN_REQUESTCODE = 1;
    /**
     * True from the start of a request until loaded runs. All three entry points return early
     * while it is set.
     */
    private boolean loading;
    /**
     * Zero-based index of the page last requested.
     */
    private int page;
    private boolean isrefresh;

    /**
     * The rows shown. They are cleared only when a refresh succeeds, so a failed refresh keeps the
     * old rows.
     */
    List<ShouliaoResponse> mList = new ArrayList<>();
    private RCommAdapter<ShouliaoResponse> refreshAdapter;//带下拉刷新的adapter

    @BindView(R.id.ll_notlogin)
    LinearLayout ll_notlogin;
    @BindView(R.id.prv_pullrefreshview)
    PullRefreshView pullRefreshView;

    @BindView(R.id.empty_view)
    EmptyView empty_view;

    @BindView(R.id.fl_content)
    RelativeLayout fl_content;

    @BindView(R.id.fab_top)
    FloatingActionButton fab_top;


    @Subscribe
    public void onEvent(ServerListChangeEvent e) {
        // Goes through initData, so the event triggers a fetch only when the list is empty.
        initData();
    }


    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_assistant_server;
    }

    @OnClick(R.id.tv_login)
    void tv_login() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // Started for a result so that onActivityResult can reload once login returns RESULT_OK.
        startActivityForResult(intent, LOGIN_REQUESTCODE);
    }

    @Override
    protected void initView() {
        super.initView();

        refreshAdapter = new RCommAdapter<ShouliaoResponse>(getActivity(), mList, R.layout.assistant_server_item) {
            @Override
            public void convert(ItmeHolder holder, ShouliaoResponse shouLiaoInfo, int position) {
                TextView tv_name = holder.getView(R.id.tv_name);
                TextView tv_desc = holder.getView(R.id.tv_desc);
                tv_name.setText(String.format("%s", shouLiaoInfo.getShouliao_name()));
                Log.d("getCreate_time", "shouLiaoInfo.getCreate_time() = " + shouLiaoInfo.getShouliao_time());
                // shouliao_time is in seconds and is scaled to milliseconds. The L keeps the math
                // in long: 1,600,000,000 × 1000 would overflow int.
                tv_desc.setText(String.format("创建日期:%s", DateUtil.getDateStr(shouLiaoInfo.getShouliao_time()*1000L)));
            }
        };
        pullRefreshView.setAdapter(refreshAdapter);
        pullRefreshView.setOnRefreshListener(this);
        pullRefreshView.setOnLoadMoreListener(this);
        pullRefreshView.setPullEnable(true);
        pullRefreshView.setLoadMoreEnable(true);

        pullRefreshView.setOnItemClickListener(new PullRefreshView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes mList directly.
                ShouliaoResponse shouLiaoInfo = mList.get(position);
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", shouLiaoInfo.getUrl());
                startActivity(intent);
            }
        });
        pullRefreshView.setScrollCallback(new PullRefreshView.ScrollCallback() {
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll) {//y轴方向滚动
                // The back-to-top button appears once the list has scrolled farther than one
                // screen height, and hides again above that.
                if (scrollY > getScreenHeight()) {
                    fab_top.setVisibility(View.VISIBLE);
                } else {
                    fab_top.setVisibility(View.GONE);
                }
            }

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {// 停止滚动或者滚动到Top或者Bottom

            }
        });
        // Hidden until the first scroll goes past a screen.
        fab_top.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        if (LoginUtils.isLogin()) {
            ll_notlogin.setVisibility(View.GONE);
            empty_view.setVisibility(View.GONE);
            fl_content.setVisibility(View.VISIBLE);
            // Only an empty list starts a fetch, so becoming visible again with rows already
            // loaded keeps them as they are.
            if (mList == null || mList.size() == 0) {
                onRefresh();
            }

        } else {
            ll_notlogin.setVisibility(View.VISIBLE);
            empty_view.setVisibility(View.GONE);
            fl_content.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a login that returned RESULT_OK reloads; a cancelled login changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case LOGIN_REQUESTCODE:
                    initData();
                    break;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager gives the hint before the view exists too; onCreateView then calls initData.
        if (isVisibleToUser && getContentView() != null) {
            initData();

        }
    }

    @Override
    public void onRefresh() {
        // A refresh goes back to page 0. isrefresh tells the load whether this is a refresh or a
        // load-more. Neither changes while a load is in progress, which ignores them.
        if (loading) {
            return;
        }
        page = 0;
        isrefresh = true;
        loadData();
    }

    @Override
    public void onLoadMore() {
        if (loading) {
            return;
        }
        // The page advances before the request. onError steps it back, so after pages 0 and 1, a
        // failed load of page 2 leaves page at 1 and the next load-more asks for 2 again.
        page++;
        isrefresh = false;
        loadData();
    }

    private void loadData() {
        if (loading) {
            return;
        }
        loading = true;
        showWaitingDialog();
        // The logged-in user's notes on the server, a page of PAGESIZE at a time, newest first.
        OkHttpUtils.get()
                .url(getString(R.string.app_server) + "/shouliao/list?user=" + Uri.encode(LoginUtils.getLoginUserPhone())
                        + "&page=" + page + "&pagesize=" + PAGESIZE)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!isrefresh) {
                            page--; // the same page again on the next try
                        }
                        // An error ends with the same footer state as a full page.
                        loaded(1001);
                        toastShort("加载失败，请下拉重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A short page, such as 30 of 50, ends with footer state 1002; a full page
                        // of 50 ends with 1001.
                        List<ShouliaoResponse> list = JsonUtil.toList(response, ShouliaoResponse.class);
                        if (isrefresh) {
                            // Clearing happens only here, after a successful reply, so the old
                            // rows stay until the new ones arrive.
                            mList.clear();
                        }
                        mList.addAll(list);
                        loaded(list.size() < PAGESIZE ? 1002 : 1001);
                    }
                });
    }

    /**
     * Ends a load: the waiting dialog and the pull spinner go, the footer tells whether more can
     * come, and an empty list shows the empty view.
     */
    private void loaded(int footerState) {
        // Cleared first, so the next refresh or load-more is accepted even while the rest of the
        // reset runs.
        loading = false;
        dismissWaitingDialog();
        pullRefreshView.setRefreshing(false);
        pullRefreshView.setFooterViewState(footerState);
        if (mList.isEmpty()) {
            empty_view.show("暂无数据", "保存到服务器的收料单会显示在这里");
        } else {
            empty_view.dismiss();
        }
    }


}
