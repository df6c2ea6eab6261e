/*
 * Builds, entirely in code, a vertical list panel for subclasses: a 34 dp header row with a
 * weighted title and an add icon, a 1 px divider, and a ListView below. The protected fields
 * expose the title, add icon and list so subclasses can fill and wire them. dp2px and the toast
 * helpers use the stored context.
 */
package com.bririvan.fcassistant.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

public class BaseSelectView extends LinearLayout {
    protected final Context mContext;
    protected ListView listView;
    protected ImageView iv_add;
    protected TextView tv_title;

    /**
     * Both shorter constructors chain down to the three-argument one, so all setup happens there.
     */
    public BaseSelectView(Context context) {
        this(context,null);
    }

    public BaseSelectView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BaseSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Must be set before any dp2px call, since dp2px reads the display metrics through
        // mContext.
        mContext = context;

        setOrientation(LinearLayout.VERTICAL);

        LinearLayout ll_title = new LinearLayout(context);
        ll_title.setOrientation(HORIZONTAL);
        ll_title.setGravity(Gravity.CENTER);

        tv_title = new TextView(context);
        tv_title.setText("树种");
        tv_title.setGravity(Gravity.CENTER);
        tv_title.setTextColor(Color.parseColor("#212325"));
        tv_title.setTextSize(15);
        // Zero width with weight 1 gives the title all of the header width left after the icon.
        LinearLayout.LayoutParams tv_params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv_params.weight = 1;
        tv_title.setLayoutParams(tv_params);

        ll_title.addView(tv_title);

        iv_add = new ImageView(context);
        iv_add.setImageResource(android.R.drawable.ic_input_add);
        LinearLayout.LayoutParams iv_params = new LinearLayout.LayoutParams(
                dp2px(34), dp2px(34));
        iv_add.setLayoutParams(iv_params);

        ll_title.addView(iv_add);

        LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dp2px(34));
        ll_title.setLayoutParams(ll_params);

        addView(ll_title);

        //分割线
        View line = new View(mContext);
        line.setBackgroundColor(Color.parseColor("#f1f1f1"));
        // The divider height is 1 raw pixel, not dp.
        LinearLayout.LayoutParams line_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        line.setLayoutParams(line_params);
        addView(line);

        listView = new ListView(context);
        LinearLayout.LayoutParams lv_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        listView.setLayoutParams(lv_params);
        addView(listView);
    }

    /**
     * The float result is truncated, e.g. 34 dp at density 1.5 gives 51 px and 1 dp at density
     * 0.75 gives 0.
     */
    public int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, mContext.getResources().getDisplayMetrics());
    }

    public void toastShort(String content) {
        Toast.makeText(mContext, content, Toast.LENGTH_SHORT).show();
    }

    public void toastLong(String content) {
        Toast.makeText(mContext, content, Toast.LENGTH_LONG).show();
    }
}
