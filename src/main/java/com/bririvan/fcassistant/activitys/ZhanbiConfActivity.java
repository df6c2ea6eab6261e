/*
 * Lists the percentage configurations stored in SystemConfig, each a name with a diameter range,
 * and lets the user add, edit and delete them. initView wires the list adapter to the datas list,
 * the add button and a long-press menu. initData reloads datas from SystemConfig. Each add, edit
 * or delete writes through SystemConfig, then reloads the list and posts a
 * CalculatorConnfChangeEvent. showAddAlertDialog serves both adding and editing, and an empty uuid
 * selects adding.
 */
package com.bririvan.fcassistant.activitys;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.CommAdapter;
import com.bririvan.fcassistant.adapter.ViewHolder;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.bean.ZhanBiConf;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.event.CalculatorConnfChangeEvent;
import com.bririvan.fcassistant.util.EventBusUtils;
import com.bririvan.fcassistant.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置百分比
 */
public class ZhanbiConfActivity extends BaseTitleActivity {

    @BindView(R.id.lv_list)
    ListView lv_list;

    /**
     * The adapter is built over datas itself, so initData must refill this same list for
     * notifyDataSetChanged to show the new rows.
     */
    private CommAdapter<ZhanBiConf> adapter;
    private List<ZhanBiConf> datas;
    /**
     * The menu positions matter: the click handler treats index 0 as edit and index 1 as delete.
     */
    private String[] items = {"编辑", "删除"};

    @Override
    protected int getContentViewId() {
        return R.layout.activity_zhanbi;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("材积计算器百分比配置");
        datas = new ArrayList<>();
        adapter = new CommAdapter<ZhanBiConf>(this, datas, R.layout.item_zhanbi) {
            @Override
            public void convert(ViewHolder holder, ZhanBiConf zhanBiConf) {
                TextView tv_title = holder.getView(R.id.tv_title);
                TextView tv_desc = holder.getView(R.id.tv_desc);
                tv_title.setText(zhanBiConf.getName());
                tv_desc.setText("径级范围： " + zhanBiConf.getStart() + "  -  " + zhanBiConf.getEnd());
            }
        };

        lv_list.setAdapter(adapter);
        addImageButtonRight(R.drawable.ic_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty uuid puts the dialog in add mode, and zero bounds leave the diameter
                // fields blank so their hints show.
                showAddAlertDialog("", "", 0, 0);
            }
        });
        lv_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final ZhanBiConf conf = datas.get(position);
                new AlertDialog.Builder(ZhanbiConfActivity.this)
                        .setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 1:
                                        // After deletion the list is reloaded from SystemConfig
                                        // and the change event is posted, the same steps as a
                                        // save.
                                        SystemConfig.removeZhanbiConfById(conf.getUuid());
                                        initData();
                                        EventBusUtils.post(new CalculatorConnfChangeEvent());
                                        break;
                                    case 0:
                                        showAddAlertDialog(conf.getUuid(), conf.getName(), conf.getStart(), conf.getEnd());
                                        break;
                                }
                                dialog.dismiss();
                            }
                        }).show();
                return true;
            }
        });
    }

    /**
     * Builds the three input fields in code rather than from a layout. A non-empty uuid edits that
     * configuration; otherwise saving creates a new one.
     */
    private void showAddAlertDialog(final String uuid, String name, int defstart, int defend) {
        final EditText et_name = new EditText(this);
        final EditText et_start = new EditText(this);
        final EditText et_end = new EditText(this);

        et_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});

        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);

        et_name.setPadding(dip2px(15), dip2px(15), dip2px(15), dip2px(15));
        et_name.setHint("请输入名称");
        if (!TextUtils.isEmpty(name)) {
            et_name.setText(name);
        }
        et_start.setPadding(dip2px(15), dip2px(15), dip2px(15), dip2px(15));
        et_start.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_start.setHint("请输入起始径级");
        // Only positive bounds are written into the fields, so the 0 passed for a new entry leaves
        // them empty.
        if (defstart > 0) {
            et_start.setText(String.valueOf(defstart));
        }
        et_end.setPadding(dip2px(15), dip2px(15), dip2px(15), dip2px(15));
        et_end.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_end.setHint("请输入结束径级");
        if (defend > 0) {
            et_end.setText(String.valueOf(defend));
        }
        // Typed input is limited to three characters. The filters come after the stored bounds,
        // which they would otherwise cut (the seeded end 1000 would show as 100).
        et_start.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        et_end.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        ll.addView(et_name);
        ll.addView(et_start);
        ll.addView(et_end);
        final AlertDialog dialog =
                new AlertDialog.Builder(this)
                        .setTitle("材积计算器百分比配置包含的径级")
                        .setView(ll)
                        .setPositiveButton("确定", null)
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
        dialog.show();
        // The listener is set after show() so that a failed check leaves the dialog open; only a
        // successful save dismisses it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name_input = et_name.getText().toString();
                String start_input = et_start.getText().toString();
                String end_input = et_end.getText().toString();
                if (TextUtils.isEmpty(name_input)) {
                    toastShort("请输入名称");
                    return;
                }
                if (TextUtils.isEmpty(start_input)) {
                    toastShort("请输入起始径级");
                    return;
                }
                if (TextUtils.isEmpty(end_input)) {
                    toastShort("请输入结束径级");
                    return;
                }
                // Both fields accept only numbers and empty input was rejected above, so these
                // parses get digit strings.
                int start = Integer.parseInt(start_input);
                int end = Integer.parseInt(end_input);
                // Checked in order: minimum 4 cm, evenness when the setting requires it, then
                // start strictly below end. With start 6 and end 6, the first two checks pass and
                // the last rejects it.
                if (end < 4 || start < 4) {
                    toastShort("原木直径必须大于4cm");
                    return;
                }
                if (SystemConfig.isDiameterMustEven()) {
                    if (Utils.isOdd(start)) {
                        toastShort("径级必须是偶数，请在设置中修改");
                        return;
                    }
                    if (Utils.isOdd(end)) {
                        toastShort("径级必须是偶数，请在设置中修改");
                        return;
                    }
                }

                if (start >= end) {
                    toastShort("起始径级必须小于结束径级");
                    return;
                }
                // An empty uuid means the dialog was opened from the add button; otherwise the
                // existing entry is updated in place.
                if (TextUtils.isEmpty(uuid)) {
                    SystemConfig.addZhanbiConf(name_input, start, end);
                } else {
                    SystemConfig.updateZhanbiConf(uuid, name_input, start, end);
                }
                initData();
                // Posted after the list is reloaded, so subscribers of CalculatorConnfChangeEvent
                // are told the configurations changed.
                EventBusUtils.post(new CalculatorConnfChangeEvent());
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // SystemConfig is the source of truth; its list is copied into datas rather than assigned,
        // keeping the adapter's reference valid.
        List<ZhanBiConf> confs = SystemConfig.getZhanbiConf();
        datas.clear();
        datas.addAll(confs);
        adapter.notifyDataSetChanged();
    }
}
