/*
 * Adapter for the excelpanel grid that shows the volume table, with top, left and cell values all
 * held as strings in BaseExcelPanelAdapter's data. Each create method inflates the same
 * single-TextView cell layout and differs only in background: cells get caiji_cell_bg, and headers
 * and the corner get caiji_title_bg. Each bind method writes the string the base class holds at
 * that position.
 */
package com.bririvan.fcassistant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bririvan.fcassistant.R;

import cn.zhouchaoyuan.excelpanel.BaseExcelPanelAdapter;

/**
 * The volume table: lengths along the top, diameters down the left, a volume in each cell.
 */
public class CaiJiAdapter extends BaseExcelPanelAdapter<String, String, String> {

    public CaiJiAdapter(Context context) {
        super(context);
    }

    /**
     * item_caiji_cell's root must be a TextView, because setText casts itemView. The anonymous
     * subclass exists because RecyclerView.ViewHolder is abstract.
     */
    private RecyclerView.ViewHolder holder(ViewGroup parent, int background) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_caiji_cell, parent, false);
        view.setBackgroundResource(background);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    private static void setText(RecyclerView.ViewHolder holder, String text) {
        ((TextView) holder.itemView).setText(text);
    }

    @Override
    public RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
        return holder(parent, R.drawable.caiji_cell_bg);
    }

    @Override
    public void onBindCellViewHolder(RecyclerView.ViewHolder holder, int verticalPosition, int horizontalPosition) {
        // verticalPosition picks the row and horizontalPosition the column of the major data.
        setText(holder, getMajorItem(verticalPosition, horizontalPosition));
    }

    @Override
    public RecyclerView.ViewHolder onCreateTopViewHolder(ViewGroup parent, int viewType) {
        return holder(parent, R.drawable.caiji_title_bg);
    }

    @Override
    public void onBindTopViewHolder(RecyclerView.ViewHolder holder, int position) {
        setText(holder, getTopItem(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateLeftViewHolder(ViewGroup parent, int viewType) {
        return holder(parent, R.drawable.caiji_title_bg);
    }

    @Override
    public void onBindLeftViewHolder(RecyclerView.ViewHolder holder, int position) {
        setText(holder, getLeftItem(position));
    }

    @Override
    public View onCreateTopLeftView() {
        // The corner has no RecyclerView parent, so a throwaway FrameLayout supplies layout params
        // for inflation. The holder only carries the view, and its itemView is returned.
        RecyclerView.ViewHolder corner = holder(new FrameLayout(context), R.drawable.caiji_title_bg);
        setText(corner, "径级\\长度");
        return corner.itemView;
    }
}
