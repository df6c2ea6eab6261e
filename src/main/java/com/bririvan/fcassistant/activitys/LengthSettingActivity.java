/*
 * Lets the user keep a database table of log lengths and pick one, shown in ascending order with
 * the picked row highlighted. initView builds the adapter and listeners. initData, which needs
 * that adapter, seeds the table when it is empty, picks a default and loads the list. Adding goes
 * through a numeric dialog and deleting through a long press; both write through the DAO, and
 * refreshData then reloads mLData from the table. The selection lives only in the adapter and is
 * matched by length value, not by object.
 */
package com.bririvan.fcassistant.activitys;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.bririvan.fcassistant.greendao.bean.Length;
import com.bririvan.fcassistant.greendao.gen.LengthDao;
import com.bririvan.fcassistant.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class LengthSettingActivity extends BaseTitleActivity {
    @BindView(R.id.lv_list)
    ListView listView;

    private LAdapter lAdapter;
    private List<Length> mLData;

    /**
     * Seed lengths 1, 2 and 2.6, written only when the table is found empty.
     */
    public static final Double[] initLengths = new Double[]{1d, 2d, 2.6};

    @Override
    protected int getContentViewId() {
        return R.layout.activity_setting_length;
    }

    @Override
    protected void initData() {
        super.initData();
        // Seeding runs only on a null or empty result; a table with even one row is left as it is.
        List<Length> list = App.getDaoSession().getLengthDao().loadAll();
        if (list == null || list.size() == 0) {
            for (Double str : initLengths) {
                App.getDaoSession().getLengthDao().insert(new Length(null, str));
            }
            // Reloaded after seeding so the default selection below takes a row from the table;
            // that selection calls lAdapter, which only initView creates, so initView must have
            // run first.
            list = App.getDaoSession().getLengthDao().loadAll();
        }
        //必须有一个默认的
        lAdapter.addSelect(list.get(0));
        refreshData();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("长度设置");

        addImageButtonRight(R.drawable.ic_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final EditText et = new EditText(LengthSettingActivity.this);
                // At most four characters can be typed, e.g. "12.5", on a numeric keyboard that
                // allows a decimal point.
                et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                et.setInputType(EditorInfo.TYPE_NUMBER_FLAG_DECIMAL | EditorInfo.TYPE_CLASS_NUMBER);
                new AlertDialog.Builder(LengthSettingActivity.this).setTitle("添加长度").setView(et)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String input = et.getText().toString();
                                // An empty entry only shows a toast, and nothing is stored.
                                if (TextUtils.isEmpty(input)) {
                                    toastShort("长度不能为空");
                                } else {
                                    // A null result is taken as an unparseable entry, and nothing
                                    // is stored.
                                    Double in = Utils.parseDecimal(input);
                                    if (in == null) {
                                        toastShort("长度格式不正确");
                                        return;
                                    }
                                    Length info = new Length(null, in);
                                    // Duplicates are found by value among the rows in mLData.
                                    // Selecting the new, unsaved object still highlights the
                                    // existing row, because isSelect compares lengths: entering 2
                                    // when 2 is listed highlights that row.
                                    if (isAddedLInfo(info)) {
                                        toastShort("此长度已存在");
                                        lAdapter.addSelect(info);
                                    } else {
                                        // The null id is left for the DAO to fill. refreshData
                                        // then reloads the sorted list, so 1.5 appears between 1
                                        // and 2.
                                        App.getDaoSession().getLengthDao().insert(info);
                                        lAdapter.addSelect(info);
                                        refreshData();
                                    }
                                }
                            }
                        }).setNegativeButton("取消", null).show();
            }
        });
        mLData = new ArrayList<>();
        lAdapter = new LAdapter(this, mLData, R.layout.item_setting_add_treetype);
        listView.setAdapter(lAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A tap only moves the highlight; nothing is written to the table.
                Length info = mLData.get(i);
                lAdapter.addSelect(info);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int pos, long l) {
                new AlertDialog.Builder(LengthSettingActivity.this).setTitle("提示").setMessage("确定要删除此长度吗？")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // pos is the row index captured at the long press and read again
                                // when the user confirms.
                                Length info = mLData.get(pos);
                                mLData.remove(info);
                                App.getDaoSession().getLengthDao().delete(info);
                                // The selection moves only when the deleted length was the
                                // highlighted one. It goes to the first remaining row, or to none
                                // when the list is empty.
                                if (lAdapter.isSelect(info)) {
                                    if (mLData.size() == 0) {
                                        //列表为空时清除选中
                                        lAdapter.addSelect(null);
                                    } else {
                                        //选中第一个
                                        lAdapter.addSelect(mLData.get(0));
                                    }
                                }
                                refreshData();
                            }
                        }).setNegativeButton("否", null).show();
                // Returning true consumes the long press, so the item click listener does not also
                // fire.
                return true;
            }
        });
    }

    /**
     * Clears and refills the same list object that was handed to the adapter, sorted ascending by
     * length, then tells the adapter to redraw.
     */
    private void refreshData() {
        mLData.clear();
        List<Length> list = App.getDaoSession().getLengthDao().queryBuilder().orderAsc(LengthDao.Properties.Length).list();
        if (list != null) {
            mLData.addAll(list);
        }
        lAdapter.notifyDataSetChanged();
    }

    /**
     * Returns true when a listed row has the same length value, and false for null input or an
     * empty list.
     */
    private boolean isAddedLInfo(Length info) {
        if (info == null || mLData.size() == 0) {
            return false;
        }
        for (int i = 0; i < mLData.size(); i++) {
            if (mLData.get(i).getLength().equals(info.getLength())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adapter that holds one selected Length. Every addSelect redraws the list, so rows whose
     * length equals the selection get the highlight.
     */
    class LAdapter extends CommAdapter<Length> {
        private Length selectItem;

        public LAdapter(Context ctx, List<Length> datas, int id) {
            super(ctx, datas, id);
        }

        @Override
        public void convert(ViewHolder holder, Length info) {
            TextView tv_name = holder.getView(R.id.tv_name);
            // Joining with "" shows the Double's string form, e.g. 1 as "1.0" and 2.6 as "2.6".
            tv_name.setText("" + info.getLength());
            // The selected row is painted pink and the others white, as in the calculator's lists.
            tv_name.setBackgroundColor(Color.parseColor(isSelect(info) ? "#FF4081" : "#FFFFFF"));
        }

        /**
         * 选中某一个
         */
        public void addSelect(Length p) {
            selectItem = p;
            notifyDataSetChanged();
        }

        public boolean isSelect(Length i) {
            // A null on either side counts as unselected. Otherwise equal lengths count as
            // selected, and two null lengths match each other.
            if (i == null || selectItem == null) {
                return false;
            } else if (i.getLength() == null) {
                return selectItem.getLength() == null;
            } else {
                return i.getLength().equals(selectItem.getLength());
            }
        }

        public Length getSelectItem() {
            return selectItem;
        }

        /**
         * Returns the index of the first row whose length equals the selection, or 0 when nothing
         * is selected or no row matches. For rows 1, 2, 2.6 with 2 selected, it returns 1.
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
