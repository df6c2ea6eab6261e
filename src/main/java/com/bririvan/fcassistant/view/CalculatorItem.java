/*
 * One row of a volume calculator for a single diameter. The user sets a log count by typing or
 * with the plus, minus and clear buttons. Each change recomputes the row's total volume as count
 * times CaiJiUtil.getCaiJi(length, diameter), shows it and notifies the listener. The length, tree
 * type and ZhanBiConf setters recompute without notifying. When a ZhanBiConf is set, diameters
 * outside its range switch the row to the alternate drawables. setDiameter must run before
 * anything that recomputes, because the calculation parses the diameter text.
 */
package com.bririvan.fcassistant.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.bean.ZhanBiConf;
import com.bririvan.fcassistant.greendao.bean.Diameter;
import com.bririvan.fcassistant.greendao.bean.Length;
import com.bririvan.fcassistant.greendao.bean.TreeType;
import com.bririvan.fcassistant.util.CaiJiUtil;

import java.text.DecimalFormat;

public class CalculatorItem extends LinearLayout {

    private final Context mContext;
    private View v_calculator_bg;
    private TextView tv_diameter;
    private TextView tv_total_volume;
    private EditText et_count;
    private ImageView iv_minus;
    private ImageView iv_add;
    private ImageView iv_delete;
    private Length length ;
    private TreeType treeType;
    /**
     * Both totals are reset and recomputed on every refreshData; getTotalVolume and getTotalCount
     * return them.
     */
    double total_volume = 0 ;
    int total_count = 0 ;
    private OnvalueChageListener onvalueChageListener;
    /**
     * Null means no range check, so the normal drawables are used.
     */
    private ZhanBiConf conf;

    public CalculatorItem(Context context) {
        this(context,null);
    }

    public CalculatorItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CalculatorItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        // Inflating with this as root attaches the layout inside this view, so the lookups below
        // search its children.
        View item = View.inflate(mContext, R.layout.item_calculator_item, this);
        v_calculator_bg = item.findViewById(R.id.v_calculator_bg);
        tv_diameter = (TextView) item.findViewById(R.id.tv_diameter);
        tv_total_volume = (TextView) item.findViewById(R.id.tv_total_volume);
        et_count = (EditText) item.findViewById(R.id.et_count);
        iv_add = (ImageView) item.findViewById(R.id.iv_add);
        iv_minus = (ImageView) item.findViewById(R.id.iv_minus);
        iv_delete = (ImageView) item.findViewById(R.id.iv_delete);


        // afterTextChanged runs for typing and for every setText below. A button tap therefore
        // refreshes and notifies once through here and once more through its own call.
        et_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshDataAndNotify();
            }
        });

        iv_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty field counts as zero, so plus gives 1; with 4 it gives 5.
                String trim = et_count.getText().toString().trim();
                if(TextUtils.isEmpty(trim)){
                    et_count.setText("1");
                }else {
                    int count = Integer.parseInt(trim);
                    et_count.setText((count + 1)+ "");
                }
                refreshDataAndNotify();
            }
        });

        iv_minus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                String trim = et_count.getText().toString().trim();
                if(TextUtils.isEmpty(trim)){
                    et_count.setText("0");
                }else {
                    int count = Integer.parseInt(trim);
                    // This button never takes the count below 0; an empty field or 0 becomes 0.
                    if(count == 0){
                        et_count.setText("0");
                    }else {
                        et_count.setText((count - 1) + "");
                    }
                }
                refreshDataAndNotify();
            }
        });

        iv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // refreshData treats an empty field as count 0.
                et_count.setText("");
                refreshDataAndNotify();
            }
        });
    }

    private void refreshDataAndNotify() {
        refreshData();
        if(onvalueChageListener != null){
            onvalueChageListener.onValueChage();
        }
    }

    private void refreshData() {


        // Requires numeric text, as written by setDiameter.
        String d = tv_diameter.getText().toString();
        int my_diameter = Integer.parseInt(d);

        // The range is inclusive: with start 10 and end 30, diameters 10 and 30 keep the normal
        // look, while 8 and 32 get the _b drawables.
        if(conf != null && (my_diameter < conf.getStart() || my_diameter > conf.getEnd())){
            v_calculator_bg.setBackgroundResource(R.drawable.calculator_bg_b);
            iv_minus.setImageResource(R.drawable.calculator_minus_b);
            iv_add.setImageResource(R.drawable.calculator_add_b);
            iv_delete.setImageResource(R.drawable.calculator_delete_b);
        }else {
            v_calculator_bg.setBackgroundResource(R.drawable.calculator_bg);
            iv_minus.setImageResource(R.drawable.calculator_minus);
            iv_add.setImageResource(R.drawable.calculator_add);
            iv_delete.setImageResource(R.drawable.calculator_delete);
        }

        // Cleared first so the early return below leaves both totals at zero.
        total_volume = 0 ;
        total_count = 0 ;

        String count = et_count.getText().toString().trim();
        // Only an empty field or the exact text 0 short-circuits; any other text reaching parseInt
        // must be numeric.
        if(TextUtils.isEmpty(count) || "0".equals(count)){
            total_volume = 0 ;
            tv_total_volume.setText("0m³");

            total_count = 0 ;
            return;
        }else {
            total_count = Integer.parseInt(count);
        }

        if(length != null){
            String diameter = tv_diameter.getText().toString();

            int i_diameter = Integer.parseInt(diameter);

            if(!TextUtils.isEmpty(diameter)){
                // For example, count 2 with a per-log volume of 0.0213 gives 0.0426. That shows as
                // 0.043m³ above 7 cm and as 0.0426m³ at 7 cm or below.
                total_volume = total_count * CaiJiUtil.getCaiJi(length.getLength(), i_diameter);

                String pattern;
                if(i_diameter <= 7){
                    pattern = "##0.0000";
                }else {
                    pattern = "##0.000";
                }

                DecimalFormat fnum = new DecimalFormat(pattern);
                String dd = fnum.format(total_volume);
                tv_total_volume.setText(dd + "m³");
            }else {
                total_volume = 0 ;
                tv_total_volume.setText("0m³");
            }
        }else {
            total_volume = 0 ;
            tv_total_volume.setText("0m³");
        }
    }

    /**
     * Unboxes the Integer tag set by setDiameter; before setDiameter the tag is null and the cast
     * throws.
     */
    public int getDiameter(){
        return (int) tv_diameter.getTag();
    }


    /**
     * Sets both the text parsed by refreshData and the tag read by getDiameter; it does not
     * recompute by itself.
     */
    public void setDiameter(Diameter info){
        int diameter = info.getDiameter();
        tv_diameter.setText(diameter + "");
        tv_diameter.setTag(diameter);
    }

    public void setLength(Length length) {
        this.length = length;
        refreshData();
    }

    public void setTreeType(TreeType treeType) {
        this.treeType = treeType;
        refreshData();
    }

    /**
     * Recomputes immediately but, unlike a count change, does not notify the listener.
     */
    public void setZhanBiConf(ZhanBiConf c) {
        this.conf = c;
        refreshData();
    }

    public double getTotalVolume(){
        return total_volume ;
    }

    public int getTotalCount(){
        return total_count;
    }

    public void setOnvalueChageListener(OnvalueChageListener l){
        this.onvalueChageListener = l;
    }

    public interface OnvalueChageListener {
        void onValueChage();//数量发生变化时调用
    }

    /**
     * The change goes through the text watcher, so the totals reset to zero and the listener is
     * notified.
     */
    public void clearInput() {
        et_count.setText("");
    }


}
