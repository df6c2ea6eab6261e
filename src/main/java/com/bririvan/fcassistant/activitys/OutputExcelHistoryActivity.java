/*
 * Lists the .xls files found directly in Constants.EXCEL_SAVE_PATH, newest first, and lets the
 * user send one to QQ or WeChat. initView sets up a RecyclerView whose adapter reads the shared
 * files list. initData then fills that list, sorts it and notifies the adapter, so initView must
 * have run first. Tapping a row opens a dialog whose buttons hand the file to ShareUtil.
 */
package com.bririvan.fcassistant.activitys;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.common.Constants;
import com.bririvan.fcassistant.util.DateUtil;
import com.bririvan.fcassistant.util.ShareUtil;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The exported .xls files, newest first; a tap offers to send one to QQ or WeChat.
 */
public class OutputExcelHistoryActivity extends BaseTitleActivity {
    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    /**
     * The adapter's backing list. initData clears and refills it in place, so the adapter keeps
     * reading the same list object.
     */
    private final List<File> files = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_output_excel_history;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("导出记录");
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract. The
                // row's text views are looked up again on every bind rather than cached.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_history_list, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                final File file = files.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(file.getName());
                ((TextView) holder.itemView.findViewById(R.id.tv_desc)).setText(DateUtil.getDateStr(file.lastModified()));
                // A new listener on each bind captures this position's file, so a recycled row
                // sends the file it now shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        send(file);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return files.size();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // listFiles returns null when the folder does not exist or cannot be read. The filter
        // keeps only plain files whose names end in ".xls", case-sensitively, so "a.XLS" is
        // skipped.
        File[] list = new File(Constants.EXCEL_SAVE_PATH).listFiles(new FileFilter() {
            @Override
            public boolean accept(File f) {
                return f.isFile() && f.getName().endsWith(".xls");
            }
        });
        // Clearing first keeps repeated calls from adding the same files twice.
        files.clear();
        if (list != null) {
            files.addAll(Arrays.asList(list));
        }
        // Compares b to a, so the order is descending by modification time: files changed at 10:00
        // and 09:00 list the 10:00 one first. Long.compare avoids the overflow that subtracting
        // timestamps could cause.
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        rv_list.getAdapter().notifyDataSetChanged();
        // A missing folder and an empty one both end here with the toast.
        if (files.isEmpty()) {
            toastShort("还没有导出过Excel");
        }
    }

    /**
     * QQ is given the absolute path while WeChat is given the File itself. Cancel has no listener
     * and only dismisses the dialog.
     */
    private void send(final File file) {
        new AlertDialog.Builder(this).setTitle("发送到好友").setMessage(file.getName())
                .setNegativeButton("发送到QQ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ShareUtil.sendExcelToQQ(OutputExcelHistoryActivity.this, file.getAbsolutePath());
                    }
                })
                .setPositiveButton("发送到微信", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ShareUtil.sendExcelToWeiXinFriend(OutputExcelHistoryActivity.this, file);
                    }
                })
                .setNeutralButton("取消", null).show();
    }
}
