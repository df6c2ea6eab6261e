/*
 * Lets the user pick one log length, in metres, from lengths stored in the greenDAO Length table,
 * and add or delete lengths through dialogs. Construction first builds the list and its handlers,
 * then seeds the table with default lengths if it is empty and selects a first row. Every table
 * change ends in refreshData, which reloads rows sorted by length, drops rows outside the
 * GOST_2708_75Cache range when that standard is the saved choice, redraws the list and scrolls to
 * the selection. The selection is held only in LAdapter, is matched by length value rather than by
 * object, and is read through getSelectItem.
 */
package com.bririvan.fcassistant.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.CommAdapter;
import com.bririvan.fcassistant.adapter.ViewHolder;
import com.bririvan.fcassistant.cache.GOST_2708_75Cache;
import com.bririvan.fcassistant.greendao.bean.Length;
import com.bririvan.fcassistant.greendao.gen.LengthDao;
import com.bririvan.fcassistant.util.SpTools;
import com.bririvan.fcassistant.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class LengthSelectView extends BaseSelectView{


    private LAdapter lAdapter;
    private List<Length> mLData;

    /**
     * Defaults inserted by initData only when the Length table is empty, so a fresh table starts
     * with 1.0, 2.0 and 2.6.
     */
    public static  final Double[] initLengths = new Double[]{1d,2d,2.6d};

    public LengthSelectView(Context context) {
        this(context,null);
    }

    public LengthSelectView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LengthSelectView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs,defStyleAttr);

        // initView must run before initData, because initData calls lAdapter.addSelect and
        // refreshData, which need the adapter and mLData created in initView; the other order
        // would fail on null fields.
        initView();

        initData();

    }

    private void initData() {
        List<Length> l = App.getDaoSession().getLengthDao().loadAll();
        if (l == null || l.size() == 0) {
            for (Double initLength : initLengths) {
                App.getDaoSession().getLengthDao().insert(new Length(null, initLength));
            }
            // Reloads after seeding so the rows carry the ids given by the inserts.
            l = App.getDaoSession().getLengthDao().loadAll();
        }
        // Selects the first row returned by loadAll, which is not sorted by length the way
        // refreshData sorts its rows.
        lAdapter.addSelect(l.get(0));
        refreshData();
    }

    private void refreshData() {

        mLData.clear();

        // Ascending order by length, so stored values 2.6, 1.0, 2.0 are listed as 1.0, 2.0, 2.6.
        List<Length> dbData = App.getDaoSession().getLengthDao().queryBuilder().orderAsc(LengthDao.Properties.Length).list();

        if(dbData != null){


            //过滤 \u0413OCT 标准的长度
            if (SpTools.getString("select_biaozhun_key","GB/T4814-2013(新)").equals("\u0413OCT 2708-75(俄罗斯)")){

                double min_l =  GOST_2708_75Cache.getMin_l();
                double max_l =  GOST_2708_75Cache.getMax_l();

                // Walks backwards so removing index i does not shift the rows still to be checked;
                // a forward loop would skip the row after each removal.
                for (int i=dbData.size()-1;i>=0;i--){
                    Length length = dbData.get(i);

                    // Both bounds are inclusive: with a range of 1.0 to 6.0, 1.0 and 6.0 stay
                    // while 0.5 and 6.5 are removed.
                    if(length.getLength() < min_l || length.getLength() > max_l ){
                        dbData.remove(i);
                    }
                }

                // The hint names the allowed range; because refreshData also runs on add, delete
                // and onResume, it shows again each time until the negative button stores false
                // under the key checked below.
                String showLengthHintMsg = String.format("您当前选择%s标准的长度范围为%s~%s，不能选择此范围外的长度，2m以下且6径级以下的不计算材积，计算结果将返回0，请悉知","\u0413OCT 2708-75(俄罗斯)",min_l+"m",max_l+"m");
                if (SpTools.getBoolean("BIAOZHUN_\u0413OCT_2708_75_SHOW_HINT2",true) ) {
                    new AlertDialog.Builder(mContext)
                            .setMessage(showLengthHintMsg)
                            .setNegativeButton("不再提示", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SpTools.setBoolean("BIAOZHUN_\u0413OCT_2708_75_SHOW_HINT2", false);
                                }
                            })
                            .setTitle("提示")
                            .show();
                }
            }


            mLData.addAll(dbData);
        }
        // Notifies even when dbData is null, so the list redraws after mLData was cleared.
        lAdapter.notifyDataSetChanged();


        // Scrolls to the selected row, or to the top when the selection is not among the shown
        // rows.
        moveListViewPos();


    }

    private void initView() {
        iv_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                final EditText et = new EditText(mContext);
                // Caps input at four characters, for example 2.65, and the input type allows a
                // decimal point but no sign.
                et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                et.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);

                new AlertDialog.Builder(mContext)
                        .setTitle("添加长度")
                        .setView(et)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String input = et.getText().toString();
                                if(TextUtils.isEmpty(input)){
                                    toastShort("长度不能为空");
                                }else{
                                    // A null result means the text could not be parsed, which is
                                    // reported instead of being inserted.
                                    Double length = Utils.parseDecimal(input);
                                    if (length == null) {
                                        toastShort("长度格式不正确");
                                        return;
                                    }
                                    Length info = new Length(null,length);
                                    // Duplicates are checked only against the rows currently shown
                                    // in mLData; a match selects that value and scrolls to it
                                    // without inserting.
                                    if (isAddedLInfo(info)){
                                        toastShort("此长度已存在");
                                        lAdapter.addSelect(info);
                                        moveListViewPos();
                                        return;
                                    }
                                    // Insert, select, then refresh, so the new row appears in its
                                    // sorted place and getSelection can find it by value.
                                    App.getDaoSession().getLengthDao().insert(info );
                                    lAdapter.addSelect(info);
                                    refreshData();
                                }
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        });

        tv_title.setText("长度(m)");
        mLData = new ArrayList<>();
        lAdapter = new LAdapter(mContext,mLData,R.layout.item_add_l);
        listView.setAdapter(lAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Length info = mLData.get(i);
                lAdapter.addSelect(info);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int pos, long l) {
                new AlertDialog.Builder(mContext)
                        .setTitle("提示")
                        .setMessage("确定要删除此长度吗？")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Removes the row from both the list and the table; if it was the
                                // selected one, selection moves to the first remaining row, or to
                                // null when none remain, before the reload.
                                Length info = mLData.get(pos);
                                mLData.remove(info);
                                App.getDaoSession().getLengthDao().delete(info);
                                if (lAdapter.isSelect(info)){
                                    if (mLData.size()==0){
                                        lAdapter.addSelect(null);
                                    }else{
                                        lAdapter.addSelect(mLData.get(0));
                                    }
                                }
                                refreshData();
                            }
                        })
                        .setNegativeButton("否",null)
                        .show();
                // Returning true consumes the long press, so the item click that would select the
                // row does not also fire.
                return true;
            }
        });

    }

    /**
     * Compares Double values with equals, so 2.6 typed again matches the stored 2.6 exactly, with
     * no tolerance for nearby values.
     */
    private boolean isAddedLInfo(Length info) {
        if (info == null || mLData.size() == 0){
            return false;
        }
        for (int i = 0; i < mLData.size(); i++) {
            Length item = mLData.get(i);
            if (item.getLength().equals(info.getLength())){
                return true;
            }
        }
        return false;
    }

    public Length getSelectItem(){
      return   lAdapter.getSelectItem();
    }

    class  LAdapter extends CommAdapter<Length>{

        /**
         * Null until initData selects a row, and again after the last row is deleted.
         */
        private Length selectItem ;

        public LAdapter(Context context, List<Length> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, Length info) {
            TextView tv_name = holder.getView(R.id.tv_name);

            if(isSelect(info)){
                tv_name.setBackgroundColor(Color.parseColor("#FF4081"));
            }else{
                tv_name.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            // Shows the Double as text, so a stored 2 appears as 2.0.
            tv_name.setText(""+info.getLength());
        }

        public void addSelect(Length item){
            this.selectItem = item;
            notifyDataSetChanged();
        }
        /**
         * Matches by length value, so a new Length object with the same value counts as selected;
         * two null lengths also match.
         */
        public boolean isSelect(Length info){
            if (info == null  || selectItem == null ){
                return  false;
            }
            if (info.getLength() == null){
                return selectItem.getLength() == null;
            }
           return info.getLength().equals(selectItem.getLength());
        }

        public Length getSelectItem() {
            return  selectItem;
        }

        //获取数据源中当前选中item的 位置，为了让listview 每次刚打开的时候 能算出滚动到距离显示顶部的距离
        public int getSelection(){

            // Returns the first index whose value matches the selection, or 0 when nothing is
            // selected or the selected length was filtered out.
            for (int i=0;i<mDatas.size();i++){
                if(getSelectItem() !=null && isSelect(mDatas.get(i))){
                    return  i;
                }
            }
            return 0;
        }

    }

    public void moveListViewPos() {
        listView.setSelection(lAdapter.getSelection());
    }

    /**
     * Reloads so a change of the saved standard, or of the range in GOST_2708_75Cache, shows up
     * when the host resumes.
     */
    public void onResume(){
        refreshData();
    }
}
