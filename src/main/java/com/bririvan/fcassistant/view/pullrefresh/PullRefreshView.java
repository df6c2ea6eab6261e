/*
 * A pull-to-refresh list with an optional header row, a footer row and an automatic load-more row,
 * built from a SwipeRefreshLayout wrapping a RecyclerView. Callers supply rows through the nested
 * Adapter, which the inner PullRefreshAdapter wraps, adding the extra rows around the caller's
 * items and shifting positions past the header. A scroll listener reports scroll direction and
 * offset to an optional callback. The same listener also fires the load-more listener when the
 * last row comes into view. The footer state (1001, 1002 or 1003) gates further load-more calls,
 * and a swipe refresh resets that state.
 */
package com.bririvan.fcassistant.view.pullrefresh;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class PullRefreshView extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener {
    private final Context mContext;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout footerViewGroup;
    private View headerViewGroup;
    /**
     * Built-in footer indicator, kept so the load-more row can fall back to it if
     * footerLoadingView is null.
     */
    private DefultLoadingView defultLoadingView;
    /**
     * View shown in the load-more row; it receives hasMore, loading and noMore calls only when it
     * implements LoadingState.
     */
    private View footerLoadingView;
    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    private Adapter adapter;
    /**
     * This view's list adapter. setAdapter hands it to the Adapter, whose notifyDataSetChanged
     * reaches this view's list and no other.
     */
    private final PullRefreshAdapter refreshAdapter;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private OnItemClickListener onItemClickListener;
    /**
     * Mirrors the SwipeRefreshLayout enabled flag; setPullEnable keeps the two in step.
     */
    private boolean pullEnable = true;
    /**
     * Besides gating onLoadMore, this decides whether getItemCount reserves the last position for
     * the load-more row.
     */
    private boolean loadMoreEnable = true;
    //上拉加载状态: 1001 有更多, 1002 没有更多, 1003 加载中
    private int footerloadingState = 1001;

    public PullRefreshView(Context context) {
        this(context, null);
    }

    public PullRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        defultLoadingView = new DefultLoadingView(mContext);
        footerLoadingView = defultLoadingView;
        refreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        // The RecyclerView must be the SwipeRefreshLayout's child so the swipe gesture can tell
        // whether the list is scrolled to the top.
        refreshLayout.addView(recyclerView);
        addView(refreshLayout);

        //初始化footerviewGroup
        footerViewGroup = new LinearLayout(context);
        footerViewGroup.setOrientation(LinearLayout.VERTICAL);
        // RecyclerView.LayoutParams are used because the footer group is handed to RecyclerView
        // directly as a row's item view.
        RecyclerView.LayoutParams footerparams = new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        footerViewGroup.setLayoutParams(footerparams);

        setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_green_dark, android.R.color.holo_red_dark);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnabled(pullEnable);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        refreshAdapter = new PullRefreshAdapter(mContext);
        recyclerView.setAdapter(refreshAdapter);

        // The list shows the load-more row once the last row is visible, so the request is made
        // only in state 1001. Switching to 1003 then blocks repeats until the caller sets 1001 or
        // 1002 again.
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                //如果上拉状态是hasmore并且setLoadMoreEnable状态是true的时候，可以调用加载更多操作
                if (footerloadingState == 1001 && loadMoreEnable && loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                    // The listener is called before the state changes, so a listener that
                    // synchronously sets 1002 is overwritten with 1003 here.
                    setFooterViewState(1003);
                }


            }
        };
        recyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);

    }

    @Override
    public void onRefresh() {
        // Clearing previousTotal and setting loading makes the scroll listener wait until the item
        // count grows past zero before it can fire load-more again, so new data after a refresh
        // re-arms it.
        if (endlessRecyclerOnScrollListener != null) {  //重置上拉加载状态
            endlessRecyclerOnScrollListener.previousTotal = 0;
            endlessRecyclerOnScrollListener.loading = true;
            footerloadingState = 1001;
        }
        if (refreshListener != null)
            refreshListener.onRefresh();
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        // Gives the caller's Adapter this view's internal RecyclerView adapter, which its
        // notifyDataSetChanged forwards to; notifying before this call has nothing to forward to.
        adapter.refreshAdapter = refreshAdapter;
    }


    private void setColorSchemeResources(@ColorRes int... colorResIds) {
        // The refresh spinner cycles through these colours in order; the constructor sets blue,
        // green and red.
        refreshLayout.setColorSchemeResources(colorResIds);

    }

    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }


    public void setPullEnable(boolean pullEnable) {
        // Disabling the SwipeRefreshLayout turns off the pull gesture only; setRefreshing can
        // still show the spinner.
        refreshLayout.setEnabled(pullEnable);
        this.pullEnable = pullEnable;
    }

    /**
     * 设置上拉加载是否可用，默认是true
     */
    public void setLoadMoreEnable(boolean loadMoreEnable) {

        // Only the flag changes. The row count that depends on it updates on the next
        // notifyDataSetChanged.
        this.loadMoreEnable = loadMoreEnable;
    }

    /**
     * 添加头布局 只添加一个头布局
     *
     * @param view
     */
    public void addHeaderView(View view) {
        // Each call replaces any earlier header. No notification is sent, so the header row
        // appears when the list next rebinds its data.
        RecyclerView.LayoutParams headerparams = new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(headerparams);
        headerViewGroup = view;
    }

    /**
     * 添加尾布局 可以添加多个
     *
     * @param view
     */
    public void addFooterView(View view) {
        // Every footer view goes into one vertical LinearLayout, which occupies a single row of
        // the list.
        footerViewGroup.addView(view);
    }

    /*
    删除头部布局
     */
    public void removeHeaders() {
        // Only the reference is dropped; getItemCount and getItemViewType stop counting the header
        // row from the next rebind.
        headerViewGroup = null;
    }

    /**
     * 删除所有尾布局
     */
    public void removeFooters() {
        footerViewGroup.removeAllViews();
    }

    public void smoothScrollToPosition(int position) {
        recyclerView.smoothScrollToPosition(position);
    }


    public void setHasFixedSize(boolean hasFixedSize) {
        recyclerView.setHasFixedSize(hasFixedSize);
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    @Override
    public void scrollTo(int x, int y) {
        recyclerView.scrollTo(x, y);
    }

    /**
     * 设置加载更多的状态
     *
     * @param footerloadingState
     */
    public void setFooterViewState(int footerloadingState) {
        this.footerloadingState = footerloadingState;
        // The view is updated only when it implements LoadingState; the state value is stored
        // either way, so load-more gating still works with a plain view.
        if (footerLoadingView instanceof LoadingState) {
            LoadingState loadingState = (LoadingState) footerLoadingView;
            if (footerloadingState == 1001) {
                loadingState.hasMore();
            } else if (footerloadingState == 1003) {
                loadingState.loading();
            } else if (footerloadingState == 1002) {
                loadingState.noMore();
            }

        }
        // Rebinds the whole list so the row count and row types reflect the current flags.
        adapter.notifyDataSetChanged();

    }

    /**
     * 监听滑动的回调
     *
     * @param scrollCallback
     */
    public void setScrollCallback(ScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    /**
     * 使用setLoadMoreVisibility来显示或者隐藏底部
     *
     * @param visible View.VISIBLE  View.GONE  View.INVISIBLE
     */
    public void setLoadMoreVisibility(int visible) {
        // The load-more row stays counted in getItemCount; only the indicator view's visibility
        // changes.
        if (footerLoadingView != null)
            footerLoadingView.setVisibility(visible);
        adapter.notifyDataSetChanged();
    }

    /**
     * Converts a list position into the caller's item index. Example: with a header, list position
     * 3 is item 2; without one it stays 3.
     */
    private int getItemPositionForHeaderView(int position) {
        if (headerViewGroup != null) {
            return position - 1;
        }
        return position;
    }

    //滚动的回调
    private ScrollCallback scrollCallback;

    /**
     * onScrollChanged receives the summed vertical dy and whether a top-to-bottom or direction
     * scroll has happened yet; onUpOrCancelMotionEvent receives TOP, BOTTOM, UP or DOWN.
     */
    public interface ScrollCallback {
        void onScrollChanged(int scrollY, boolean firstScroll);

        void onUpOrCancelMotionEvent(ScrollState scrollState);
    }

    /**
     * 下拉刷新的回调
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

    public void setOnRefreshListener(OnRefreshListener l) {
        refreshListener = l;
    }

    /**
     *  上拉加载的回调
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener l) {
        loadMoreListener = l;
    }

    /**
     * 条目的点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        onItemClickListener = l;
    }

    /**
     * Tracks the accumulated vertical offset for ScrollCallback and decides when to ask for more
     * data. The loading flag stays true after a request until the item count grows past
     * previousTotal.
     */
    private abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
        private int previousTotal = 0; // The total number of items in the dataset after the last load
        /**
         * Sum of all dy values since the listener was attached, not a value read back from the
         * RecyclerView.
         */
        private int scrollY = 0;
        /**
         * Set to false by the first bottom, up or down report; the top branch skips
         * onScrollChanged until then.
         */
        private boolean firstScroll = true;
        private boolean loading = true; // True if we are still waiting for the last set of data to load.
        int visibleItemCount, totalItemCount, firstVisibleItem;
        private LinearLayoutManager mLinearLayoutManager;

        public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
            this.mLinearLayoutManager = linearLayoutManager;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView,
                               int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            scrollY += dy;
            if (scrollCallback != null) {
                // canScrollVertically(-1) is false when the list cannot move further up, meaning
                // its top is showing. This check comes first, so a list too short to scroll always
                // reports TOP.
                if (!recyclerView.canScrollVertically(-1)) { // top
                    //回调 滑动到顶部
                    scrollCallback.onUpOrCancelMotionEvent(ScrollState.TOP);
                    //判断当前第一次滚动并且 顶部为第0项的时候 scrollY = 0，不处理 默认为 0
                    if (!firstScroll) {
                        scrollCallback.onScrollChanged(scrollY, firstScroll);
                    }

                } else if (!recyclerView.canScrollVertically(1)) { // bottom
                    //回调滑动到底部
                    scrollCallback.onScrollChanged(scrollY, firstScroll);
                    scrollCallback.onUpOrCancelMotionEvent(ScrollState.BOTTOM);
                    //滚动之后 把第一次滚动标志标记为 false
                    firstScroll = false;


                } else if (dy < -1) {
                    //回调向下滑动
                    scrollCallback.onScrollChanged(scrollY, firstScroll);
                    scrollCallback.onUpOrCancelMotionEvent(ScrollState.DOWN);
                    firstScroll = false;
                } else if (dy > 1) {
                    //回调向上滑动
                    scrollCallback.onScrollChanged(scrollY, firstScroll);
                    scrollCallback.onUpOrCancelMotionEvent(ScrollState.UP);
                    firstScroll = false;
                } else {
                    scrollCallback.onScrollChanged(scrollY, firstScroll);
                }
            }

            // 加载更多逻辑
            visibleItemCount = recyclerView.getChildCount();
            totalItemCount = mLinearLayoutManager.getItemCount();
            firstVisibleItem = mLinearLayoutManager
                    .findFirstVisibleItemPosition();
            // Any growth of the item count ends the wait. Example: previousTotal 0, total 13 →
            // loading false, previousTotal 13.
            if (loading) {
                if (totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                }
            }
            // True when the last row is visible. Example: 20 rows, 5 on screen, first visible 15 →
            // 20 - 5 = 15 ≤ 15, so load-more fires.
            if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem)) {
                onLoadMore();
                // Set even when onLoadMore made no request (state not 1001 or load-more disabled),
                // so nothing fires again until the item count grows.
                loading = true;
            }

        }

        public abstract void onLoadMore();
    }

    /**
     * The caller-side adapter. Positions passed in exclude the header, footer and load-more rows.
     * View types from getItemViewType must stay out of 3001-3003.
     */
    public abstract static class Adapter<T extends RecyclerView.ViewHolder> {
        /** The list of the PullRefreshView this adapter was set on. */
        private RecyclerView.Adapter<?> refreshAdapter;

        public abstract int getItemCount();

        public abstract void onBindViewHolder(final T holder, int position);

        public abstract T onCreateViewHolder(ViewGroup parent, int viewType);

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            // Always refreshes the whole internal list, because header and footer rows shift every
            // position.
            refreshAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Wraps the caller's Adapter and places rows in this order: header, items, footer, then
     * load-more. Example with 10 items, a header and load-more on: 13 rows, with header at 0,
     * items at 1-10, footer at 11 and load-more at 12.
     */
    private class PullRefreshAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int VIEW_TYPE_LOADMORE = 3001;
        private static final int VIEW_TYPE_HEADER = 3002;
        private static final int VIEW_TYPE_FOOTER = 3003;
        private Context mContext;
        private LayoutInflater inflater;

        public PullRefreshAdapter(Context c) {
            mContext = c;
            inflater = LayoutInflater.from(mContext);
        }


        @Override
        public int getItemCount() {
            // With no items, only the header row is shown; the footer and load-more rows are left
            // out.
            if (null == adapter || adapter.getItemCount() == 0) {
                return headerViewGroup != null ? 1 : 0;
            } else {
                // footerViewGroup is created in the constructor and never cleared, so the footer
                // row is always counted here even when it holds no views.
                return adapter.getItemCount() + (loadMoreEnable ? 1 : 0) + (footerViewGroup != null ? 1 : 0) + (headerViewGroup != null ? 1 : 0);
            }

        }

        @Override
        public int getItemViewType(int position) {
            // With no adapter, getItemCount counts the header row alone.
            if (adapter == null) {
                return VIEW_TYPE_HEADER;
            }
            int adapterItemCount = adapter.getItemCount();
            // count is the index just past the footer row, which is where the load-more row sits.
            // Example: 10 items plus header → 11, plus footer → 12.
            int count = headerViewGroup != null ? adapterItemCount + 1 : adapterItemCount;
            count = footerViewGroup != null ? count + 1 : count;
            if (position == count) {
                // Reached only when load-more is on, since otherwise getItemCount stops before
                // position count.
                return loadMoreEnable ? VIEW_TYPE_LOADMORE : (footerViewGroup != null ? VIEW_TYPE_FOOTER : getHeadAndItemViewType(position));
            } else if (position == (count - 1)) {
                // The footer row is counted whether or not load-more is on.
                return footerViewGroup != null ? VIEW_TYPE_FOOTER : getHeadAndItemViewType(position);
            } else {
                return getHeadAndItemViewType(position);
            }

        }

        private int getHeadAndItemViewType(int position) {
            // The header occupies position 0; the other positions are shifted down by one before
            // asking the caller for their type.
            int type = headerViewGroup != null ? (position == 0 ? VIEW_TYPE_HEADER : adapter.getItemViewType(getItemPositionForHeaderView(position))) : adapter.getItemViewType(position);
            // Custom view types must stay in 1-3000 because 3001-3003 mark the internal rows. Only
            // the load-more value is checked, and only for item rows, by their own index.
            if (type == VIEW_TYPE_LOADMORE) {
                throw new RuntimeException("在getItemViewType中自定义的ItemViewType 范围1-3000");
            }
            return type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            if (viewType == VIEW_TYPE_LOADMORE) {
                // setFooterViewState and setLoadMoreVisibility skip a null view, and this restores
                // the default indicator when the row is created.
                if (footerLoadingView == null) {
                    footerLoadingView = defultLoadingView;
                }
                return new LoadMoreViewHolder(footerLoadingView);

            } else if (viewType == VIEW_TYPE_HEADER) {
                // ViewHolder is abstract, hence the empty anonymous subclass; the header view
                // itself becomes the item view.
                return new RecyclerView.ViewHolder(headerViewGroup) {

                };
            } else if (viewType == VIEW_TYPE_FOOTER) {
                return new RecyclerView.ViewHolder(footerViewGroup) {

                };
            }
            // Any other type is a caller-defined one and is created by the caller's adapter.
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            //加载更多、头布局和尾布局不绑定数据，只有普通条目交给adapter处理
            if (getItemViewType(position) == VIEW_TYPE_LOADMORE || getItemViewType(position) == VIEW_TYPE_HEADER || getItemViewType(position) == VIEW_TYPE_FOOTER) {
            } else {
                // The caller binds with its own item index, so the header offset is never visible
                // to it.
                adapter.onBindViewHolder(holder, getItemPositionForHeaderView(position));

                if (null != holder && null != holder.itemView) {

                    // A new listener is set on every bind, replacing the previous one on a
                    // recycled view. It reports the item index from this bind.
                    holder.itemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onItemClickListener != null) {
                                onItemClickListener.onItemClick(getItemPositionForHeaderView(position));
                            }
                        }
                    });

                }
            }

        }

        /**
         * A plain holder for the load-more indicator; nothing is bound to it.
         */
        class LoadMoreViewHolder extends RecyclerView.ViewHolder {

            public LoadMoreViewHolder(View view) {
                super(view);
            }
        }

    }
}
