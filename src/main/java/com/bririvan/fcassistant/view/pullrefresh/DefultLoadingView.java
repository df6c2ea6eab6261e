/*
 * A footer bar for load-more lists. The constructor builds a horizontal, centred, grey row 30dp
 * high holding a 14dp progress spinner and a grey label. The three LoadingState callbacks switch
 * which of these shows and what the label says. Only loading() shows the spinner; hasMore() and
 * noMore() hide it with GONE, so the label alone stays centred.
 */
package com.bririvan.fcassistant.view.pullrefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 底部加载更多
 */
public class DefultLoadingView extends LinearLayout implements LoadingState {

    private ProgressBar progressBar;
    private  TextView textView;
    /**
     * Used by dip2px, so it is assigned before any size is converted.
     */
    private final Context mContext;

    public DefultLoadingView(Context context) {
        this(context, null);
    }

    public DefultLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefultLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setOrientation(LinearLayout.HORIZONTAL);//设置水平布局
        setGravity(Gravity.CENTER);//设置重心
        setBackgroundColor(Color.parseColor("#e0e0e0"));
        // Full width and 30dp tall, for example 90px at density 3.0.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(30));
        this.setLayoutParams(params);//设置布局宽高参数
        progressBar = new ProgressBar(context);
        //设置宽高  AT_MOST--->WRAP_CONTENT   EXACTLY-->MATCH_PARENT|写死的宽高
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dip2px(14), dip2px(14));
        // Leaves a 10dp gap between the spinner and the label.
        layoutParams.rightMargin = dip2px(10);
        progressBar.setLayoutParams(layoutParams);
        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#999999"));
        // 12 here is in sp, the default unit for TextView.setTextSize.
        textView.setTextSize(12);
        addView(progressBar);
        addView(textView);
    }
    /**
     * 将dip或dp值转换为px值，保证尺寸大小不变
     */
    public int dip2px(float dpValue) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 14dp at density
        // 1.5 is 21.0 + 0.5, giving 21, and 10dp at density 1.75 is 17.5 + 0.5, giving 18.
        return (int) (dpValue * scale + 0.5f);
    }
    @Override
    public void hasMore() {
        progressBar.setVisibility(GONE);
        textView.setVisibility(VISIBLE);
        textView.setText("上拉加载更多");
    }

    @Override
    public void loading() {
        progressBar.setVisibility(VISIBLE);
        textView.setVisibility(VISIBLE);
        textView.setText("加载中...");
    }

    @Override
    public void noMore() {
        progressBar.setVisibility(GONE);
        textView.setVisibility(VISIBLE);
        textView.setText("加载完成");
    }
}
