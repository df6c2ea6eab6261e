/*
 * Lists the ShouLiao rows kept in the local greenDAO database and lets the user open, rename,
 * edit, delete or start one. On init, any entries left in ShouLiaoListCache are copied into the
 * ShouLiao and ShouLiaoDetail tables, and then the cache is cleared. initView builds the adapter
 * over mData and the list listeners. initData runs on every onResume and after each rename or
 * delete, and refills that same mData from the database before toggling the empty view. Other
 * screens get a row only through the "shou_liao_dan_id" extra. New rows start as a name and a
 * fresh UUID handed to AddShouliaoActivity.
 */
package com.bririvan.fcassistant.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.assistant.AddShouliaoActivity;
import com.bririvan.fcassistant.activitys.assistant.MakeShouliaoDanActivity;
import com.bririvan.fcassistant.adapter.CommAdapter;
import com.bririvan.fcassistant.adapter.ViewHolder;
import com.bririvan.fcassistant.base.BaseFragment;
import com.bririvan.fcassistant.bean.ShouLiaoInfo;
import com.bririvan.fcassistant.bean.YuanMuInfo;
import com.bririvan.fcassistant.cache.ShouLiaoListCache;
import com.bririvan.fcassistant.greendao.bean.ShouLiao;
import com.bririvan.fcassistant.greendao.bean.ShouLiaoDetail;
import com.bririvan.fcassistant.greendao.gen.ShouLiaoDetailDao;
import com.bririvan.fcassistant.util.DateUtil;
import com.bririvan.fcassistant.util.UUIDUtil;
import com.bririvan.fcassistant.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：收料单列表
 */
public class LocalFragment extends BaseFragment {


    private static final String IS_SHOWED_ADD = "is_showed_add";

    @BindView(R.id.lv_list)
    ListView lv_list;

    @BindView(R.id.empty_view)
    EmptyView empty_view;

    /**
     * The one list the adapter is given in initView and the click listeners index into. initData
     * clears and refills this instance rather than assigning a new list, so all of them keep
     * seeing the current rows.
     */
    private List<ShouLiao> mData = new ArrayList<>();
    /**
     * Built in initView. initData calls notifyDataSetChanged on it, so the adapter must exist
     * before the first reload.
     */
    private CommAdapter<ShouLiao> adapter;

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_assistant_local;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        //将缓存中的数据转移到本地数据库
        List<ShouLiaoInfo> cacheList = ShouLiaoListCache.getCacheList();
        // clearAll after the copy leaves the cache empty, so later inits find nothing and skip
        // this block. Each cached entry becomes one ShouLiao, with create_time passed for both
        // time arguments and empty strings for the last two.
        if (cacheList != null && cacheList.size() > 0) {
            for (int i = 0; i < cacheList.size(); i++) {
                ShouLiaoInfo shouLiaoInfo = cacheList.get(i);
                App.getDaoSession().getShouLiaoDao().insert(new ShouLiao(shouLiaoInfo.shouliao_id, shouLiaoInfo.shouliao_name, shouLiaoInfo.create_time, shouLiaoInfo.create_time, "", ""));

                List<YuanMuInfo> content = shouLiaoInfo.content;
                if (content != null && content.size() > 0) {
                    for (int j = 0; j < content.size(); j++) {
                        YuanMuInfo yuanMuInfo = content.get(j);
                        // A null id lets the database assign one. The float length goes through
                        // Float.toString before Double.valueOf, so 2.3f is stored as 2.3 instead
                        // of the widened 2.299999952316284.
                        App.getDaoSession().getShouLiaoDetailDao().insert(new ShouLiaoDetail(null, shouLiaoInfo.shouliao_id, yuanMuInfo.tree_type, Double.valueOf(Float.toString(yuanMuInfo.l)), yuanMuInfo.d, shouLiaoInfo.create_time, shouLiaoInfo.create_time));
                    }
                }
            }
            //清空缓存文件
            ShouLiaoListCache.clearAll();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume shows rows that were added or changed while another screen was
        // in front.
        initData();
    }


    @Override
    protected void initData() {
        // Clearing first makes deleted rows disappear. The empty view is then chosen from the
        // refilled list.
        mData.clear();
        List<ShouLiao> list = App.getDaoSession().getShouLiaoDao().loadAll();
        if (list != null && list.size() != 0)
            mData.addAll(list);
        adapter.notifyDataSetChanged();
        if (mData == null || mData.size() == 0) {
            empty_view.show("暂无数据", "点击悬浮按钮添加");
        } else {
            empty_view.dismiss();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        adapter = new CommAdapter<ShouLiao>(getActivity(), mData, R.layout.item_list_content) {
            @Override
            public void convert(ViewHolder holder, ShouLiao shouLiaoInfo) {
                TextView tv_name = holder.getView(R.id.tv_name);
                TextView tv_desc = holder.getView(R.id.tv_desc);
                tv_name.setText(String.format("%s", shouLiaoInfo.getShouliao_name()));
                // The count comes from the ShouLiaoDetail rows whose Shouliao_id matches this row,
                // queried at bind time. For example, three details show as "3件  创建日期:" followed by
                // the date from DateUtil.
                List<ShouLiaoDetail> detaillist = App.getDaoSession().getShouLiaoDetailDao().queryBuilder().where(ShouLiaoDetailDao.Properties.Shouliao_id.eq(shouLiaoInfo.getShouliao_id())).orderAsc(ShouLiaoDetailDao.Properties.Id).list();
                int size = 0;
                if (detaillist != null) {
                    size = detaillist.size();
                }
                Log.d("getCreate_time", "shouLiaoInfo.getCreate_time() = " + shouLiaoInfo.getCreate_time());
                tv_desc.setText(String.format("%d件  创建日期:%s", size, DateUtil.getDateStr(shouLiaoInfo.getCreate_time())));
            }
        };
        lv_list.setAdapter(adapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A tap goes to the same screen as the second long-press menu entry, keyed by this
                // row's id.
                ShouLiao sl = mData.get(i);
                Intent intent = new Intent(getActivity(), MakeShouliaoDanActivity.class);
                intent.putExtra("shou_liao_dan_id", sl.getShouliao_id());
                startActivity(intent);
            }
        });
        lv_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Final so the dialog callback acts on the row that was long-pressed, even if
                // mData is refilled before a choice is made.
                final ShouLiao sl = mData.get(i);
                new AlertDialog.Builder(getActivity())
                        .setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the index into items, so these cases must stay in the
                                // same order as that array.
                                switch (which) {
                                    case 0:
                                        renameItem(sl);
                                        break;
                                    case 1:
                                        Intent intent = new Intent(getActivity(), MakeShouliaoDanActivity.class);
                                        intent.putExtra("shou_liao_dan_id", sl.getShouliao_id());
                                        startActivity(intent);
                                        break;
                                    case 2:
                                        Intent intent2 = new Intent(getActivity(), AddShouliaoActivity.class);
                                        intent2.putExtra("shou_liao_dan_id", sl.getShouliao_id());
                                        startActivity(intent2);
                                        break;
                                    case 3:
                                        // Removes the parent row, then every detail row with its
                                        // Shouliao_id, then reloads so the row leaves the list.
                                        App.getDaoSession().getShouLiaoDao().delete(sl);
                                        List<ShouLiaoDetail> list = App.getDaoSession().getShouLiaoDetailDao().queryBuilder().where(ShouLiaoDetailDao.Properties.Shouliao_id.eq(sl.getShouliao_id())).list();
                                        if (list != null && list.size() > 0) {
                                            for (ShouLiaoDetail shouLiaoDetail : list) {
                                                App.getDaoSession().getShouLiaoDetailDao().delete(shouLiaoDetail);
                                            }
                                        }
                                        initData();
                                        break;
                                }
                                dialog.dismiss();
                            }
                        })
                        .show();

                // Returning true consumes the long press, so no item click fires after the menu.
                return true;
            }
        });
    }

    /**
     * Menu labels; their order fixes the switch mapping: 0 rename, 1 view, 2 edit, 3 delete.
     */
    private String[] items = new String[]{"重命名", "查看详情", "编辑收料单", "删除收料单"};

    /**
     * Asks for a new name. An empty input only shows a toast, and the dialog still closes because
     * AlertDialog buttons dismiss it. A non-empty name is saved together with last_edit_time set
     * to the current time in milliseconds, and then the list reloads.
     */
    private void renameItem(final ShouLiao sl) {
        final EditText et = new EditText(getActivity());
        // 15dp of padding on every side, converted to pixels by dip2px.
        et.setPadding(dip2px(15f), dip2px(15f), dip2px(15f), dip2px(15f));
        et.setHint("请输入新名称");
        new AlertDialog.Builder(getActivity())
                .setTitle("重命名收料单")
                .setView(et)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = et.getText().toString();
                        if (TextUtils.isEmpty(name)) {
                            toastShort("名称不能为空");
                            return;
                        }
                        sl.setShouliao_name(name);
                        sl.setLast_edit_time(System.currentTimeMillis());
                        App.getDaoSession().getShouLiaoDao().update(sl);
                        initData();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }


    @OnClick(R.id.fl_add)
    void add(View view) {
        showAddActivity();
    }

    /**
     * Nothing is stored here. The new name and a fresh UUID go to AddShouliaoActivity, so the row
     * shows up only if that id exists in the database when onResume next reloads.
     */
    private void showAddActivity() {
        final EditText et = new EditText(getActivity());
        et.setPadding(dip2px(15f), dip2px(15f), dip2px(15f), dip2px(15f));
        et.setHint("请输入收料单名称");
        new AlertDialog.Builder(getActivity())
                .setTitle("添加收料单名称")
                .setView(et)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = et.getText().toString();
                        if (TextUtils.isEmpty(name)) {
                            toastShort("名称不能为空");
                            return;
                        }
                        Intent intent = new Intent(getActivity(), AddShouliaoActivity.class);
                        intent.putExtra("shou_liao_dan_name", name);
                        intent.putExtra("shou_liao_dan_id", UUIDUtil.getUUIDStr());
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
