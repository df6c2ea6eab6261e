/*
 * Lists saved receiving records newest first and lets the user open or delete one. initView builds
 * the adapter over the shared datas list and wires the item listeners. initData refills datas from
 * the database and notifies the adapter, so initView must run before it. A tap passes the record's
 * c_id to HistoryDetailActivity; a long press asks for confirmation, then removes the record, its
 * detail rows and its picture files in one database transaction before reloading the list.
 */
package com.bririvan.fcassistant.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.ad.TTBannerAd;
import com.bririvan.fcassistant.adapter.CommAdapter;
import com.bririvan.fcassistant.adapter.ViewHolder;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.greendao.bean.CalculatorHistory;
import com.bririvan.fcassistant.greendao.gen.CalculatorHistoryDao;
import com.bririvan.fcassistant.greendao.gen.CalculatorHistoryDetailDao;
import com.bririvan.fcassistant.util.AdUtils;
import com.bririvan.fcassistant.util.DateUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HistoryListActivity extends BaseTitleActivity {

    @BindView(R.id.lv_listview)
    ListView lv_listview;
    @BindView(R.id.fl_ad_content)
    FrameLayout fl_ad_content;
    private CommAdapter<CalculatorHistory> adapter;
    /**
     * Backs the adapter and is indexed directly by list position in both click listeners; initData
     * replaces its contents in place, not the reference, so the adapter keeps seeing the current
     * data.
     */
    List<CalculatorHistory> datas;
    private TTBannerAd ttBannerAd;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_history_list;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("历史记录");
        if (AdUtils.isShowAd()) {
            Log.d("loadBannerAd", "loadBannerAd ===");
            ttBannerAd = new TTBannerAd(this, "YOUR_HISTORY_LIST_BANNER_AD_ID", fl_ad_content);
            ttBannerAd.loadBannerAd640_100();
        }

        datas = new ArrayList<>();
        adapter = new CommAdapter<CalculatorHistory>(this, datas, R.layout.item_history_list) {
            @Override
            public void convert(ViewHolder holder, CalculatorHistory calculatorHistory) {
                TextView tv_title = holder.getView(R.id.tv_title);
                TextView tv_desc = holder.getView(R.id.tv_desc);
                // Joins type, length with m, count with 根 and price with 元, separated by two
                // spaces; a record of length 4, count 10 and price 300 reads as its type and then
                // "4m  10根  300元".
                tv_title.setText(calculatorHistory.getTree_type() + "  " + calculatorHistory.getLength() + "m  " + calculatorHistory.getTotal_count() + "根" + "  " + calculatorHistory.getTotal_price() + "元");
                tv_desc.setText(DateUtil.getDateStr(calculatorHistory.getCreate_time(), "yyyy.MM.dd HH:mm:ss"));
            }
        };
        lv_listview.setAdapter(adapter);
        lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CalculatorHistory mCalculatorHistory = datas.get(position);
                Intent intent = new Intent(HistoryListActivity.this, HistoryDetailActivity.class);
                intent.putExtra(HistoryDetailActivity.ID, mCalculatorHistory.getC_id());
                startActivity(intent);
                // Logs an analytics event each time a detail page is opened.
                MobclickAgent.onEvent(HistoryListActivity.this, "caijijisuanqi_history_detail");
            }
        });

        lv_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                CalculatorHistory mCalculatorHistory = datas.get(position);
                showDelDialog(mCalculatorHistory);
                // Returning true consumes the long press so the normal item click does not fire as
                // well.
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ttBannerAd != null) {
            ttBannerAd.onDestroy();
        }
    }

    /**
     * The record is final so the dialog and transaction callbacks can still use it after this
     * method returns.
     */
    private void showDelDialog(final CalculatorHistory mCalculatorHistory) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("是否要删除此条记录？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        App.getDaoSession().runInTx(new Runnable() {
                            @Override
                            public void run() {
                                // Detail rows are matched by Shouliao_id equal to the record's
                                // c_id, the same link HistoryDetailActivity reads, and are deleted
                                // in bulk without detaching cached entities.
                                App.getDaoSession().getCalculatorHistoryDetailDao().queryBuilder().where(CalculatorHistoryDetailDao.Properties.Shouliao_id.eq(mCalculatorHistory.getC_id())).buildDelete().executeDeleteWithoutDetachingEntities();
                                App.getDaoSession().getCalculatorHistoryDao().delete(mCalculatorHistory);
                                // Picture files come last and are removed one by one; empty
                                // segments from the && split and paths that no longer exist are
                                // skipped.
                                String save_pics = mCalculatorHistory.getSave_pics();
                                if (!TextUtils.isEmpty(save_pics)) {
                                    String[] strs = save_pics.split("&&");
                                    for (String path : strs) {
                                        if (!TextUtils.isEmpty(path)) {
                                            File file = new File(path);
                                            if (file.exists()) {
                                                file.delete();
                                            }
                                        }
                                    }
                                }
                                // The reload goes through runOnUiThread because initData touches
                                // the adapter, which has to happen on the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        initData();
                                    }
                                });
                            }
                        });

                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();


    }

    @Override
    protected void initData() {
        super.initData();
        datas.clear();
        // Sorted by Create_time in descending order so the newest record sits at position 0; a
        // null result leaves the list empty.
        List<CalculatorHistory> mCalculatorHistories = App.getDaoSession().getCalculatorHistoryDao().queryBuilder().orderDesc(CalculatorHistoryDao.Properties.Create_time).list();
        if (mCalculatorHistories != null) {
            datas.addAll(mCalculatorHistories);
        }
        adapter.notifyDataSetChanged();
    }
}
