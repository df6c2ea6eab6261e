/*
 * Replacement in stubs/ for ExcelPanel (cn.zhouchaoyuan.excelpanel), which no registry serves: a
 * table whose top row scrolls sideways with the cells and whose left column scrolls up and down
 * with them, the corner staying put. Rows are recycled, so large tables stay light.
 */
package cn.zhouchaoyuan.excelpanel;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ExcelPanel extends LinearLayout {
    private final FrameLayout topLeft;
    private final LinearLayout topRow;
    private final HorizontalScrollView topScroll;
    private final HorizontalScrollView majorScroll;
    private final RecyclerView leftList;
    private final RecyclerView majorList;
    private BaseExcelPanelAdapter<?, ?, ?> adapter;
    private boolean syncing;

    public ExcelPanel(Context context) {
        this(context, null);
    }

    public ExcelPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout header = new LinearLayout(context);
        topLeft = new FrameLayout(context);
        header.addView(topLeft, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        topScroll = new HorizontalScrollView(context);
        topScroll.setHorizontalScrollBarEnabled(false);
        topRow = new LinearLayout(context);
        topScroll.addView(topRow);
        header.addView(topScroll, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout body = new LinearLayout(context);
        leftList = new RecyclerView(context);
        leftList.setLayoutManager(new LinearLayoutManager(context));
        body.addView(leftList, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        majorScroll = new HorizontalScrollView(context);
        majorList = new RecyclerView(context);
        majorList.setLayoutManager(new LinearLayoutManager(context));
        majorScroll.addView(majorList, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        body.addView(majorScroll, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        topScroll.setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
                majorScroll.scrollTo(x, 0);
            }
        });
        majorScroll.setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
                topScroll.scrollTo(x, 0);
            }
        });
        RecyclerView.OnScrollListener follow = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView list, int dx, int dy) {
                if (syncing) {
                    return;
                }
                syncing = true;
                (list == leftList ? majorList : leftList).scrollBy(0, dy);
                syncing = false;
            }
        };
        leftList.addOnScrollListener(follow);
        majorList.addOnScrollListener(follow);
    }

    public void setAdapter(final BaseExcelPanelAdapter<?, ?, ?> adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        topLeft.removeAllViews();
        topLeft.addView(adapter.onCreateTopLeftView());
        leftList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return adapter.onCreateLeftViewHolder(parent, viewType);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                adapter.onBindLeftViewHolder(holder, position);
            }

            @Override
            public int getItemCount() {
                return adapter.getLeftCount();
            }
        });
        majorList.setAdapter(new RecyclerView.Adapter<RowHolder>() {
            @Override
            public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RowHolder(new LinearLayout(parent.getContext()));
            }

            @Override
            public void onBindViewHolder(RowHolder row, int position) {
                row.layout.setLayoutParams(new RecyclerView.LayoutParams(majorList.getLayoutParams().width, LayoutParams.WRAP_CONTENT));
                while (row.cells.size() < adapter.getTopCount()) {
                    RecyclerView.ViewHolder cell = adapter.onCreateCellViewHolder(row.layout, 0);
                    row.cells.add(cell);
                    row.layout.addView(cell.itemView);
                }
                for (int column = 0; column < row.cells.size(); column++) {
                    RecyclerView.ViewHolder cell = row.cells.get(column);
                    cell.itemView.setVisibility(column < adapter.getTopCount() ? VISIBLE : GONE);
                    if (column < adapter.getTopCount()) {
                        adapter.onBindCellViewHolder(cell, position, column);
                    }
                }
            }

            @Override
            public int getItemCount() {
                return adapter.getLeftCount();
            }
        });
        refresh();
    }

    void refresh() {
        if (adapter == null) {
            return;
        }
        topRow.removeAllViews();
        for (int i = 0; i < adapter.getTopCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateTopViewHolder(topRow, 0);
            adapter.onBindTopViewHolder(holder, i);
            topRow.addView(holder.itemView);
        }
        // The cells take the width of the top row, so their columns line up with its titles.
        topRow.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        majorList.getLayoutParams().width = topRow.getMeasuredWidth();
        majorList.requestLayout();
        leftList.getAdapter().notifyDataSetChanged();
        majorList.getAdapter().notifyDataSetChanged();
    }

    private static class RowHolder extends RecyclerView.ViewHolder {
        final LinearLayout layout;
        final List<RecyclerView.ViewHolder> cells = new ArrayList<>();

        RowHolder(LinearLayout layout) {
            super(layout);
            this.layout = layout;
        }
    }
}
