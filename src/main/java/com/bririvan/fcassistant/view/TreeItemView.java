/*
 * Shows one tree species and length as a block of rows, one per diameter grade, each with count,
 * volume, unit price and line total, followed by totals for count, volume and money. setData
 * clears all running totals, sorts the grades by diameter, fills each grade's unit price from the
 * Price table, and builds both the row views and a matching list of CaijiExcelItemBeanItem beans
 * returned by getDatas. Tapping a unit price opens a dialog that saves the price to the Price
 * table, updates that grade and calls OnPriceResetListner; the rows and totals on screen change
 * only when setData runs again.
 */
package com.bririvan.fcassistant.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.bean.CaijiExcelItemBeanItem;
import com.bririvan.fcassistant.bean.Grade;
import com.bririvan.fcassistant.bean.TreeInfo;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.greendao.bean.Price;
import com.bririvan.fcassistant.greendao.gen.PriceDao;
import com.bririvan.fcassistant.util.CaiJiUtil;
import com.bririvan.fcassistant.util.UIUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TreeItemView extends LinearLayout{


    private String shou_liao_dan_id;
    private TextView tv_name;

    private TextView tv_heji;
    private LinearLayout ll_content;
    private TextView tv_total_volume;
    private TextView tv_total_count;
    /**
     * Running totals rebuilt by each setData and read through the getters below.
     */
    private double total_price;
    private double total_volume;
    private int total_count;
    private final Context mContext;
    private boolean hasEmptyPrice;//是否有没有定价的 材积

    private OnPriceResetListner onPriceResetListner;

    /**
     * One bean per grade row, in the same sorted order as the rows, cleared at the start of each
     * setData.
     */
    private List<CaijiExcelItemBeanItem> datas = new ArrayList<>();

    public TreeItemView(Context context) {
        this(context,null);
    }

    public TreeItemView(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public TreeItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.mContext = context;

        // View.inflate with this as root attaches the layout and returns this view, so the layout
        // params set next apply to TreeItemView itself.
        final View view = View.inflate(context, R.layout.item_make_shpouliaodan, this);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);


        tv_name = (TextView)view.findViewById(R.id.tv_name);
        tv_heji = (TextView)view.findViewById(R.id.tv_heji);
        tv_total_volume = (TextView)view.findViewById(R.id.tv_total_volume);
        tv_total_count = (TextView)view.findViewById(R.id.tv_total_count);


        ll_content = (LinearLayout)view.findViewById(R.id.ll_content);

    }

    public void setData(final TreeInfo treeInfo){
        // Resets happen before the null check, so a null treeInfo leaves an empty block with zero
        // totals while the name and total text views keep their previous text.
        ll_content.removeAllViews();
        hasEmptyPrice = false;
        total_price = 0;
        total_volume = 0;
        total_count = 0;
        datas.clear();

        if (treeInfo == null){
            return;
        }
        tv_name.setText(treeInfo.tree_name+treeInfo.length_str+"m");
        List<Grade> grade = treeInfo.grade;
        // Sorts the grade list in place, so the caller's TreeInfo also ends up ordered by
        // diameter.
        Collections.sort(grade,new GradeComparator());

        for (int i = 0; i < grade.size(); i++) {
            final Grade g = grade.get(i);

            // Looks up the one stored price for this species, length and diameter; unique returns
            // null when no row matches.
            Price price = App.getDaoSession().getPriceDao().queryBuilder().where(PriceDao.Properties.Tree_name.eq(treeInfo.tree_name), PriceDao.Properties.Length.eq(treeInfo.length), PriceDao.Properties.Diameter.eq(g.diameter)).unique();

            // A stored price replaces the grade's unit price; with none stored, whatever the grade
            // already held is kept.
            if(price != null && price.getPrice() != null){
                g.unit_price = price.getPrice();
            }

            View item = View.inflate(mContext, R.layout.item_make_shpouliaodan_item, null);
            // Even rows are white and odd rows grey, so neighbouring rows stay distinct.
            if(i%2 ==0 ){
                item.setBackgroundColor(Color.WHITE);
            }else{
                item.setBackgroundColor(0xffE8E8E8);
            }

            TextView tv_diameter = (TextView)item.findViewById(R.id.tv_diameter);
            TextView tv_count = (TextView)item.findViewById(R.id.tv_count);
            TextView tv_volume = (TextView)item.findViewById(R.id.tv_volume);
            TextView tv_unit_price = (TextView)item.findViewById(R.id.tv_unit_price);
            TextView tv_total_price = (TextView)item.findViewById(R.id.tv_total_price);


            tv_diameter.setText(""+g.diameter);
            tv_count.setText(""+g.count);
            tv_volume.setText(""+CaiJiUtil.sisheWuRu(g.total_volume));

            if(g.unit_price != null){
                tv_unit_price.setText(String.valueOf(g.unit_price));
                // In the integer subtotal mode an int cast drops the fraction of the line total,
                // so 123.75 becomes 123, not 124.
                g.total_price = CaiJiUtil.sisheWuRu(g.unit_price * g.total_volume);
                if(SystemConfig.XIAOJI_JINDU_XS_NAME.equals(SystemConfig.getXJJD())){
                    int xiaoji = (int)g.total_price.doubleValue();
                    g.total_price = Double.valueOf(xiaoji);
                }

            }else{
                hasEmptyPrice = true;
            }

            if(g.total_price != null){
                // The grand total is rounded after each addition, not once at the end.
                total_price =  CaiJiUtil.sisheWuRu(total_price +g.total_price);
                if(SystemConfig.XIAOJI_JINDU_XS_NAME.equals(SystemConfig.getXJJD())){
                    int xiaoji = (int)g.total_price.doubleValue();
                    tv_total_price.setText(String.valueOf(xiaoji));
                }else{
                    tv_total_price.setText(String.valueOf(CaiJiUtil.sisheWuRu(g.total_price)));
                }

            }
            if(g.total_volume != null){
                this.total_volume = CaiJiUtil.sisheWuRu(this.total_volume + g.total_volume);
            }
            // Counts are added whether or not the grade has a price.
            total_count += g.count;

            // Each row's price view gets its own listener bound to this grade and tree.
            setOnPriceClick(tv_unit_price, treeInfo, g);

            ll_content.addView(item);


            // The bean stores volume and prices as rounded strings; unit and total price stay
            // unset when the grade has none.
            CaijiExcelItemBeanItem bean = new CaijiExcelItemBeanItem();
            bean.setDiameter(g.diameter);
            bean.setCount(g.count);
            bean.setVolume(""+CaiJiUtil.sisheWuRu(g.total_volume));
            if(g.unit_price != null){
                bean.setUnit_ptice(""+CaiJiUtil.sisheWuRu(g.unit_price));
            }
            if(g.total_price != null){
                bean.setTotal_price(""+CaiJiUtil.sisheWuRu(g.total_price));
            }
            datas.add(bean);
        }

        tv_total_count.setText("数量："+total_count);
        tv_total_volume.setText("材积："+CaiJiUtil.sisheWuRu(total_volume)+"m³");


        // Integer mode shows the grand total with its fraction cut off by the cast.
        if(SystemConfig.XIAOJI_JINDU_XS_NAME.equals(SystemConfig.getXJJD())){

            int shequxiaohsu = (int) total_price;

            tv_heji.setText("合计："+String.valueOf(shequxiaohsu)+"元");
        }else{
            tv_heji.setText("合计："+String.valueOf(CaiJiUtil.sisheWuRu(total_price))+"元");
        }


    }

    private void setOnPriceClick(TextView tv_unit_price, final TreeInfo treeInfo, final Grade g) {
        tv_unit_price.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final EditText et = new EditText(mContext);
               // Prefills only a positive stored price, so an empty or zero price opens a blank
               // field.
               if(g.unit_price != null && g.unit_price > 0){
                   et.setText(String.valueOf(CaiJiUtil.sisheWuRu(g.unit_price)));
               }
                // Number input without the decimal flag, so the keyboard offers whole numbers
                // only.
                et.setInputType(InputType.TYPE_CLASS_NUMBER);
                et.setPadding(UIUtil.dip2px(15),UIUtil.dip2px(15),UIUtil.dip2px(15),UIUtil.dip2px(15));
                et.setHint("请输入价格");
                final AlertDialog dialog = new AlertDialog.Builder(mContext)
                        .setTitle("设置单价(元/m³)")
                        .setView(et)

                        .setPositiveButton("确定",null)
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                // The positive button is looked up only after show, because getButton returns the
                // button only once the dialog has been created and shown.
                dialog.show();

                // Replacing the positive button's click listener bypasses the dialog's automatic
                // dismiss, so the dialog stays open after an empty or non-positive entry and
                // closes only through the dismiss call below.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        String input = et.getText().toString().trim();
                        if(TextUtils.isEmpty(input)){
                            toastShort("单价不能为空");
                        }else{
                            double newprice = Double.parseDouble(input);
                            if (newprice > 0){
                                // Inserts a new Price row for this species, length and diameter,
                                // or updates the existing one, so each key keeps a single stored
                                // price.
                                Price price = App.getDaoSession().getPriceDao().queryBuilder().where(PriceDao.Properties.Tree_name.eq(treeInfo.tree_name), PriceDao.Properties.Length.eq(treeInfo.length),PriceDao.Properties.Diameter.eq(g.diameter)).unique();
                                if (price == null){//没有保存过此价格
                                    App.getDaoSession().getPriceDao().insert(new Price(null, treeInfo.tree_name, treeInfo.length, g.diameter, newprice));
                                }else{
                                    price.setPrice(newprice);
                                    App.getDaoSession().getPriceDao().update(price);
                                }

                                g.unit_price = newprice;
                                // The line total here is the plain product, not rounded or
                                // truncated; setData recomputes it from the unit price on its next
                                // run.
                                g.total_price = g.unit_price * g.total_volume;
                                if(onPriceResetListner != null){
                                    onPriceResetListner.onPriceReset();
                                }

                                dialog.dismiss();

                            }else{
                                toastShort("单价必须大于0");
                            }
                        }
                    }
                });
            }
        });
    }

    public void toastShort(String content) {
        Toast.makeText(mContext,content,Toast.LENGTH_SHORT).show();
    }

    public void setOnPriceResetListner(OnPriceResetListner l){
        this.onPriceResetListner = l;
    }

    public interface OnPriceResetListner{
        void onPriceReset();
    }

    /**
     * These getters report the values from the last setData call and do not reflect a price
     * changed in the dialog until setData runs again.
     */
    public double getTtemTotalPrice(){
        return this.total_price;
    }

    public double getTtemTotalVolume(){
        return this.total_volume;
    }

    public int getTtemTotalCount(){
        return this.total_count;
    }

    public boolean hasEmptyPrice(){
        return this.hasEmptyPrice;
    }

    public void setShouliaoid(String shouliaoid) {
        this.shou_liao_dan_id = shouliaoid;
    }

    public List<CaijiExcelItemBeanItem> getDatas() {
        return datas;
    }

    /**
     * Orders grades by ascending diameter; Collections.sort is stable, so grades with equal
     * diameters keep their original order.
     */
    public class GradeComparator implements Comparator<Grade> {

        @Override
        public int compare(Grade o1, Grade o2) {
            if(o1.diameter < o2.diameter){
                return -1;
            }else if(o1.diameter > o2.diameter){
                return 1;
            }else{
                return 0;
            }
        }
    }
}
