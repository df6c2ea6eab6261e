/*
 * Shows the tree species stored through the greenDAO session and lets the user pick one, add a new
 * name through a dialog, or delete one with a long press. The inner adapter holds the single
 * selected item. On every refresh it also rebuilds the name-to-colour map that other code reads
 * through the public colors field. Adding or deleting writes to the database, then reloads the
 * whole list through refreshData, which also scrolls to the selection. The constructor must build
 * the adapter in initView before initData selects and loads rows.
 */
package com.bririvan.fcassistant.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.assistant.AddShouliaoActivity;
import com.bririvan.fcassistant.adapter.CommAdapter;
import com.bririvan.fcassistant.adapter.ViewHolder;
import com.bririvan.fcassistant.greendao.bean.TreeType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 树种选择
 */
public class TypeSelectView extends BaseSelectView {

    /**
     * Backing list for the adapter. It is cleared and refilled from the database on each
     * refreshData, so it follows the table's load order.
     */
    private List<TreeType> mTData;
    private TAdapter mTAdapter;

    /**
     * 颜色数组，按树种顺序分配，超出部分使用随机颜色
     */
    public static final String[] mColors = {"#FF3333", "#996666", "#ffff66", "#33ff33", "#66ffff", "#3333ff",
            "#9966CC", "#CC66CC", "#999900", "#00cc00", "#006600", "#009900",
            "#33cc99", "#6699ff", "#cc66ff", "#990099", "#ff6600", "#99ff00",
            "#00ff66", "#0099ff", "#6600ff", "#ff0099", "#cc9900", "#33cc00"};

    /**
     * Seed names inserted only when the tree-type table is empty.
     */
    public static final String[] initTypes = {"松木", "杂木", "西南桦无节", "西南桦普料"};

    /**
     * Maps tree name to colour hex and is rebuilt in TAdapter.notifyDataSetChanged. If two rows
     * share a name, the later row's colour wins.
     */
    public Map<String, String> colors = new HashMap<>();

    public TypeSelectView(Context context) {
        this(context, null);
    }

    public TypeSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TypeSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView must run first because it creates mTData and mTAdapter, which initData uses.
        initView();
        initData();
    }


    private void initData() {
        List<TreeType> initIndexList = App.getDaoSession().getTreeTypeDao().loadAll();
        // On an empty table the four seed names are inserted and reloaded, so get(0) below has a
        // row to select.
        if (initIndexList == null || initIndexList.size() == 0) {
            for (String string : initTypes) {
                App.getDaoSession().getTreeTypeDao().insert(new TreeType(null, string));
            }
            initIndexList = App.getDaoSession().getTreeTypeDao().loadAll();
        }
        // Selecting before refreshData means the first load already highlights and scrolls to this
        // row.
        mTAdapter.addSelect(initIndexList.get(0));
        refreshData();
    }

    private void refreshData() {
        // Clearing and then refilling from loadAll makes the list match the table exactly,
        // including rows changed outside this view.
        mTData.clear();
        List<TreeType> initIndexList = App.getDaoSession().getTreeTypeDao().loadAll();
        if (initIndexList != null) {
            mTData.addAll(initIndexList);
        }
        mTAdapter.notifyDataSetChanged();
        // After the data changes, the list scrolls to the selected row, or to row 0 when no row
        // matches.
        moveListViewPos();
    }

    private void initView() {

        //添加树种
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final EditText et = new EditText(mContext);
                // Caps the typed name at 20 characters.
                et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                new AlertDialog.Builder(mContext).setTitle("添加树种").setView(et).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String input = et.getText().toString();
                        if (TextUtils.isEmpty(input)) {
                            toastShort("树种名称不能为空");
                        } else {
                            TreeType treeType = new TreeType(null, input);
                            // The duplicate check relies on TreeType.equals against the loaded
                            // rows. A match only moves the selection and scrolls; nothing is
                            // inserted.
                            if (isAddedType(treeType)) {
                                toastShort("此树种名称已存在");
                                mTAdapter.addSelect(treeType);
                                moveListViewPos();
                            } else {
                                // The selection is set before the insert, then refreshData reloads
                                // the list so the new row appears.
                                mTAdapter.addSelect(treeType);
                                App.getDaoSession().getTreeTypeDao().insert(treeType);
                                refreshData();
                            }
                        }
                    }
                }).setNegativeButton("取消", null).show();
            }
        });

        tv_title.setText("树种");
        mTData = new ArrayList<>();
        mTAdapter = new TAdapter(mContext, mTData, R.layout.item_add_t);
        listView.setAdapter(mTAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                mTAdapter.addSelect(mTData.get(i));
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int pos, long l) {
                // Deletion needs confirmation. pos is final so the dialog callback removes the row
                // that was long-pressed.
                new AlertDialog.Builder(mContext).setTitle("提示").setMessage("确定要删除此树种？").setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        TreeType treeType = mTData.get(pos);
                        mTData.remove(treeType);
                        App.getDaoSession().getTreeTypeDao().delete(treeType);
                        //删除选中项
                        if (mTAdapter.isSelect(treeType)) {
                            if (mTData.size() == 0) {
                                mTAdapter.addSelect(null);
                            } else {
                                mTAdapter.addSelect(mTData.get(0));
                            }
                        }
                        refreshData();
                    }
                }).setNegativeButton("否", null).show();
                // Returning true consumes the long press, so the item click listener does not also
                // select the row.
                return true;
            }
        });

    }

    /**
     * @return 判断是否包含树种类别
     */
    private boolean isAddedType(TreeType info) {
        // A null argument or an empty list gives false without looping.
        if (info == null || mTData.size() == 0) {
            return false;
        }
        for (int i = 0; i < mTData.size(); i++) {
            if (mTData.get(i).equals(info)) {
                return true;
            }
        }
        return false;
    }

    public TreeType getSelectItem() {
        return mTAdapter.getSelectItem();
    }

    public void moveListViewPos() {
        listView.setSelection(mTAdapter.getSelection());
    }

    /**
     * Reloads from the database so rows changed while the host was paused show up.
     */
    public void onResume() {
        refreshData();
    }


    /**
     * Inner class so it can read mTData and colors of the enclosing view.
     */
    class TAdapter extends CommAdapter<TreeType> {

        private TreeType selectItem;

        /**
         * Colours are assigned by position. Rows 0 to 23 take mColors in order. Rows from 24 on
         * get a fresh random code on each call, so their colour can change on any refresh or
         * selection change.
         */
        @Override
        public void notifyDataSetChanged() {
            colors.clear();
            for (int i = 0; i < mTData.size(); i++) {
                if (i < mColors.length) {
                    colors.put(mTData.get(i).getTree_name(), mColors[i]);
                } else {
                    colors.put(mTData.get(i).getTree_name(), AddShouliaoActivity.getRandColorCode());
                }
            }
            super.notifyDataSetChanged();

        }

        public TAdapter(Context context, List<TreeType> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, TreeType info) {
            TextView tv_name = holder.getView(R.id.tv_name);
            View v_color = holder.getView(R.id.v_color);
            // The selected row gets a pink name background; all others get white.
            if (isSelect(info)) {
                tv_name.setBackgroundColor(Color.parseColor("#FF4081"));
            } else {
                tv_name.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            tv_name.setText(info.getTree_name());


            // Falls back to white when no colour is stored for the name.
            if (colors.get(info.getTree_name()) != null) {
                v_color.setBackgroundColor(Color.parseColor(colors.get(info.getTree_name())));
            } else {
                v_color.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }

        /**
         * Stores the item, which may be null, and redraws so the highlight and colours update. It
         * does not scroll.
         */
        public void addSelect(TreeType item) {
            selectItem = item;
            notifyDataSetChanged();
        }

        public boolean isSelect(TreeType info) {
            if (info == null || selectItem == null) {
                return false;
            }
            return info.equals(selectItem);
        }

        public TreeType getSelectItem() {
            return selectItem;
        }

        /**
         * Returns the index of the first row equal to the selection. With no selection the loop
         * returns 0 on its first pass, and an empty list or an unmatched selection also gives 0.
         * For example, rows [A, B, C] with B selected give 1.
         */
        public int getSelection() {
            for (int i = 0; i < mDatas.size(); i++) {
                if (getSelectItem() == null) {
                    return i;
                }
                if (isSelect(mDatas.get(i))) {
                    return i;
                }
            }
            return 0;
        }
    }
}
