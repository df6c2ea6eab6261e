/*
 * Manages the tree types stored through the greenDAO TreeTypeDao: the list shows the stored types,
 * the + button adds one, and a long press deletes one. mTData is the adapter's backing list. After
 * each insert or delete, refreshData reloads it wholesale from the database and notifies the
 * adapter, so the list mirrors the table after every change. initView must create the adapter
 * before initData calls refreshData.
 */
package com.bririvan.fcassistant.activitys;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.CommAdapter;
import com.bririvan.fcassistant.adapter.ViewHolder;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.greendao.bean.TreeType;

import java.util.ArrayList;
import java.util.List;

/**
 * The tree types, in the shape of LengthSettingActivity: the list, + adds one, a long press
 * deletes one.
 */
public class TreeTypeSettingActivity extends BaseTitleActivity {
    /**
     * Owned here and handed to CommAdapter by reference. refreshData changes it in place rather
     * than replacing it, which is how the adapter sees new rows.
     */
    private final List<TreeType> mTData = new ArrayList<>();
    private CommAdapter<TreeType> adapter;

    @Override
    protected int getContentViewId() {
        // Reuses the length settings layout, which must contain lv_list.
        return R.layout.activity_setting_length;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("树种设置");

        addImageButtonRight(R.drawable.ic_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final EditText et = new EditText(TreeTypeSettingActivity.this);
                // Limits a typed name to 10 characters.
                et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                new AlertDialog.Builder(TreeTypeSettingActivity.this).setTitle("添加树种").setView(et)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Trimmed, so a name made only of spaces counts as empty and is
                                // refused.
                                String input = et.getText().toString().trim();
                                if (TextUtils.isEmpty(input)) {
                                    toastShort("树种不能为空");
                                    return;
                                }
                                // A null id lets greenDAO assign the key when the row is inserted.
                                TreeType info = new TreeType(null, input);
                                // TreeType.equals compares the names.
                                if (mTData.contains(info)) {
                                    toastShort("此树种已存在");
                                } else {
                                    // The duplicate check runs only against the loaded list, so it
                                    // relies on mTData being current, which refreshData keeps it
                                    // after each change.
                                    App.getDaoSession().getTreeTypeDao().insert(info);
                                    refreshData();
                                }
                            }
                        }).setNegativeButton("取消", null).show();
            }
        });

        ListView listView = (ListView) findViewById(R.id.lv_list);
        adapter = new CommAdapter<TreeType>(this, mTData, R.layout.item_setting_add_treetype) {
            @Override
            public void convert(ViewHolder holder, TreeType item) {
                TextView tv_name = holder.getView(R.id.tv_name);
                tv_name.setText(item.getTree_name());
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int pos, long l) {
                new AlertDialog.Builder(TreeTypeSettingActivity.this).setTitle("提示").setMessage("确定要删除此树种吗？")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Deletes the entity at the long-pressed position from the
                                // database, then reloads the whole list.
                                App.getDaoSession().getTreeTypeDao().delete(mTData.get(pos));
                                refreshData();
                            }
                        }).setNegativeButton("否", null).show();
                // Returning true consumes the long press, so no ordinary item click follows it.
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        refreshData();
    }

    /**
     * Replaces the list contents with every row of the table. The adapter must already exist,
     * which is why this runs only from initData and the dialogs.
     */
    private void refreshData() {
        mTData.clear();
        mTData.addAll(App.getDaoSession().getTreeTypeDao().loadAll());
        adapter.notifyDataSetChanged();
    }
}
