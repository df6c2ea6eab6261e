/*
 * Base adapter over a shared list, one row per item and no header. Subclasses fill each row in
 * convert and use avatar for the picture, and a single listener receives row clicks.
 */
package com.bririvan.fcassistant.imcustomer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.imuikit.IMUiKit;
import com.bririvan.fcassistant.view.pullrefresh.RCommAdapter;

import java.io.File;
import java.util.List;

/**
 * The rows of the chat lists (users, members, groups, rooms, requests): an avatar, a name, a line
 * below it, and the request buttons or a tick where a screen shows them.
 */
public abstract class RowAdapter<T> extends RecyclerView.Adapter<RCommAdapter.ItmeHolder> {
    protected final Context context;
    protected final List<T> datas;
    /**
     * Optional; checked at click time.
     */
    private OnItemClickListener onItemClickListener;

    public RowAdapter(Context context, List<T> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getItemCount() {
        // No header, so adapter position and list index are the same.
        return datas.size();
    }

    @Override
    public RCommAdapter.ItmeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RCommAdapter.ItmeHolder(LayoutInflater.from(context).inflate(R.layout.item_im_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final RCommAdapter.ItmeHolder holder, int position) {
        // Recycled holders keep the last row's state, so the actions, the tick and the line below
        // are reset before convert. A subclass shows them again only where it needs them.
        holder.getView(R.id.ll_actions).setVisibility(View.GONE);
        holder.getView(R.id.cb_select).setVisibility(View.GONE);
        holder.<TextView>getView(R.id.tv_desc).setText("");
        // Runs after the reset, so whatever convert sets wins.
        convert(holder, datas.get(position), position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Reads the position at click time, so it follows moves; it can be
                    // RecyclerView.NO_POSITION (-1) while the row is being removed.
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Sets the row's own fields; anything it leaves untouched stays at the reset defaults.
     */
    public abstract void convert(RCommAdapter.ItmeHolder holder, T item, int position);

    /** Shows the picture at path in the row's avatar, or the default one. */
    protected void avatar(RCommAdapter.ItmeHolder holder, File path) {
        // A null file gives a null path, so the default avatar shows.
        IMUiKit.getImageLoadHelper().loadImage(context, path == null ? null : path.getAbsolutePath(),
                holder.<ImageView>getView(R.id.iv_head), R.drawable.avatar_default, R.drawable.avatar_default);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
