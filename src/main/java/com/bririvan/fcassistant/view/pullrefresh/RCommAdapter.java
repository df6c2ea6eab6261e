/*
 * Binds a list to rows inflated from one layout and calls the subclass's convert with the holder,
 * the item and its position. The list is kept by reference, so changes made to it elsewhere are
 * what the adapter reads, and a null list counts as empty. ItmeHolder caches each view found by id
 * so that later lookups skip the search.
 */
package com.bririvan.fcassistant.view.pullrefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A PullRefreshView adapter over a list, one layout per row; subclasses fill a row in convert.
 */
public abstract class RCommAdapter<T> extends PullRefreshView.Adapter<RCommAdapter.ItmeHolder> {
    private final Context mContext;
    private final List<T> mDatas;
    private final int mLayoutId;

    public RCommAdapter(Context context, List<T> datas, int layoutId) {
        mContext = context;
        mDatas = datas;
        mLayoutId = layoutId;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public ItmeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row layout parameters from the
        // parent without adding the row to it.
        return new ItmeHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ItmeHolder holder, int position) {
        convert(holder, mDatas.get(position), position);
    }

    public abstract void convert(ItmeHolder holder, T item, int position);

    public static class ItmeHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> mViews = new SparseArray<>();

        public ItmeHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int viewId) {
            View view = mViews.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                // A missing id stores null, and get then returns null again, so such an id is
                // searched on every call.
                mViews.put(viewId, view);
            }
            return (V) view;
        }
    }
}
