/*
 * Lets the user keep a list of diameter values stored in the greenDAO Diameter table, with one
 * value highlighted as the current selection. initView must run before initData, since it creates
 * the list and the adapter that initData fills; initData seeds default values when the table is
 * empty and selects the first row. refreshData reloads the table sorted ascending into mDData,
 * which the adapter displays, and hides odd values when SystemConfig requires even diameters.
 * Adding, long-press deleting and tapping a row all change the adapter's selection and then
 * reload, and selection is matched by diameter value rather than by object identity.
 */
package com.bririvan.fcassistant.activitys;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.CommAdapter;
import com.bririvan.fcassistant.adapter.ViewHolder;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.greendao.bean.Diameter;
import com.bririvan.fcassistant.greendao.gen.DiameterDao;
import com.bririvan.fcassistant.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class DiameterSettingActivity extends BaseTitleActivity {
    @BindView(R.id.lv_list)
    ListView listView;
    /**
     * Backing list shared with dAdapter; it is cleared and refilled in place, so the adapter keeps
     * seeing the same list object.
     */
    private List<Diameter> mDData;
    private DAdapter dAdapter;

    @Override protected int getContentViewId() {
        return R.layout.activity_setting_diameter;
    }

    @Override protected void initData() {
        super.initData();
        List<Diameter> list = App.getDaoSession().getDiameterDao().loadAll();
        if (list == null || list.size() == 0) {
            // seed default diameters 10, 12, ..., 48
            for (int i = 0; i < 20; i++) {
                App.getDaoSession().getDiameterDao().insert(new Diameter(null, i * 2 + 10));
            }
            list = App.getDaoSession().getDiameterDao().loadAll();
        }
        // loadAll has no ordering here, unlike refreshData's query, so the first loaded row may
        // not be the smallest value; if it is odd in must-even mode, refreshData moves the
        // selection right away.
        dAdapter.addSelect(list.get(0));
        refreshData();
    }

    private void refreshData() {
        mDData.clear();
        List<Diameter> list = App.getDaoSession().getDiameterDao()
            .queryBuilder()
            .orderAsc(DiameterDao.Properties.Diameter)
            .list();
        if (list != null && list.size() > 0) {
            // In must-even mode only rows for which Utils.isOdd is false are shown, so stored
            // values 10, 11 and 12 show as 10 and 12, while 11 stays in the table.
            if (SystemConfig.isDiameterMustEven()) {
                for (Diameter d : list) {
                    if (d != null && !Utils.isOdd(d.getDiameter())) {
                        mDData.add(d);
                    }
                }
            } else {
                mDData.addAll(list);
            }
        }
        // If the selection now points at a hidden odd value, it moves to the first shown row; when
        // no row is shown, the odd selection is left as it is.
        if (SystemConfig.isDiameterMustEven()) {
            if (getSelectItem() != null && Utils.isOdd(getSelectItem().getDiameter())) {
                if (mDData != null && mDData.size() > 0) {
                    dAdapter.addSelect(mDData.get(0));
                }
            }
        }
        dAdapter.notifyDataSetChanged();
    }

    public Diameter getSelectItem() {
        return dAdapter.getSelectItem();
    }

    @Override protected void initView() {
        super.initView();
        setTitle("径级设置");
        addImageButtonRight(R.drawable.ic_add, new View.OnClickListener() {
            @Override public void onClick(View v) {
                //添加径级
                final EditText et = new EditText(DiameterSettingActivity.this);
                // The input is limited to three characters, so parseInt stays far from overflow;
                // any value of zero or below, such as "0" or "000", is rejected below.
                et.setFilters(new InputFilter[] {
                    new InputFilter.LengthFilter(3)
                });
                et.setInputType(InputType.TYPE_CLASS_NUMBER);
                new AlertDialog.Builder(DiameterSettingActivity.this).setTitle("添加径级")
                    .setView(et)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            String dText = et.getText().toString();
                            if (TextUtils.isEmpty(dText)) {
                                toastShort("径级不能为空！");
                            } else {
                                int d = Integer.parseInt(dText);
                                if (d <= 0) {
                                    toastShort("径级必须大于0");
                                } else {
                                    if (SystemConfig.isDiameterMustEven()) {
                                        if (Utils.isOdd(d)) {
                                            toastLong("径级必须是偶数，请在设置中修改");
                                            // In must-even mode an odd entry is dropped without
                                            // being saved or selected.
                                            return;
                                        }
                                    }
                                    Diameter info = new Diameter(null, d);
                                    // For a duplicate, the fresh unsaved object is selected;
                                    // because isSelect compares values, the existing row with the
                                    // same diameter is highlighted, so entering 20 when 20 is
                                    // listed highlights that row.
                                    if (isAddedDInfo(info)) {
                                        toastShort("此径级已存在");
                                        dAdapter.addSelect(info);
                                    } else {
                                        // The new row becomes the selection, and refreshData then
                                        // places it in sorted order.
                                        App.getDaoSession().getDiameterDao().insert(info);
                                        dAdapter.addSelect(info);
                                        refreshData();
                                    }
                                }
                            }
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
            }
        });
        mDData = new ArrayList<Diameter>();
        dAdapter = new DAdapter(this, mDData, R.layout.item_setting_add_treetype);
        listView.setAdapter(dAdapter);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int pos, long id) {
                new AlertDialog.Builder(DiameterSettingActivity.this).setTitle("提示")
                    .setMessage("确定要删除吗？")
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            //删除
                            Diameter delInfo = mDData.get(pos);
                            // The row is removed from both the shown list and the table; if it was
                            // the selection, the selection falls to the first remaining row, or to
                            // null when none remain, before the reload.
                            mDData.remove(delInfo);
                            App.getDaoSession().getDiameterDao().delete(delInfo);
                            if (dAdapter.isSelect(delInfo)) {
                                if (mDData.size() == 0) {
                                    // A null selection is handled by refreshData, which checks
                                    // getSelectItem for null before testing whether it is odd.
                                    dAdapter.addSelect(null);
                                } else {
                                    dAdapter.addSelect(mDData.get(0));
                                }
                            }
                            refreshData();
                        }
                    })
                    .setNegativeButton("否", null)
                    .show();
                return true;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Diameter s = mDData.get(position);
                dAdapter.addSelect(s);
            }
        });
    }

    /**
     * Checks only the shown rows and matches by diameter value; hidden odd rows are skipped in
     * must-even mode, but odd input is refused before this call in that mode.
     */
    private boolean isAddedDInfo(Diameter info) {
        if (info == null || mDData.size() == 0) {
            return false;
        }
        for (int i = 0; i < mDData.size(); i++) {
            Diameter in = mDData.get(i);
            if (in.getDiameter().equals(info.getDiameter())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adapter holding a single selected item, compared by diameter value, so separate objects with
     * the same value all count as selected.
     */
    class DAdapter extends CommAdapter<Diameter> {
        private Diameter selectItem;

        public DAdapter(Context context, List<Diameter> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override public void convert(ViewHolder holder, Diameter item) {
            TextView tv_name = holder.getView(R.id.tv_name);
            tv_name.setText(item.getDiameter() + "");
            // The selected row is painted pink and the others white, as in the calculator's lists.
            tv_name.setBackgroundColor(Color.parseColor(isSelect(item) ? "#FF4081" : "#FFFFFF"));
        }

        public void addSelect(Diameter p) {
            selectItem = p;
            // Redraws immediately so that the highlight follows the new selection.
            notifyDataSetChanged();
        }

        public boolean isSelect(Diameter i) {
            if (i == null || selectItem == null) {
                return false;
            }
            return i.getDiameter().equals(selectItem.getDiameter());
        }

        public Diameter getSelectItem() {
            return selectItem;
        }

        /**
         * Returns the position of the selected row; with no selection or no matching row it also
         * returns 0.
         */
        public int getSelection() {
            for (int i = 0; i < mDatas.size(); i++) {
                if (getSelectItem() != null) {
                    if (isSelect(mDatas.get(i))) {
                        return i;
                    }
                }
            }
            return 0;
        }
    }
}
