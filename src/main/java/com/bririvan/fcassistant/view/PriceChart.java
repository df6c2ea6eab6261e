/*
 * Gives FCSetPriceView a compact look: it starts with an empty price list, sets small point radii,
 * a thin line, fixed line and point colours and narrow axes with no name area, and leaves taps on
 * the chart without any action of its own.
 */
package com.bririvan.fcassistant.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import java.util.ArrayList;

public class PriceChart extends FCSetPriceView {

    public PriceChart(Context context) {
        super(context);
    }

    public PriceChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PriceChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context){
        // The parent init runs first so the values assigned below replace its defaults rather than
        // being overwritten by them.
        super.init(context);
        prices = new ArrayList<>();
        // Each size goes through dip2px, so it is given in density-independent pixels and scales
        // with screen density.
        space = dip2px(17);
        pointSelectRadius = dip2px(2);    //选中时的点     半径
        pointNormalRadius = dip2px(1);     //非选中时的点   半径
        pointClickRadius = dip2px(2);             //点击时    半径

        pointMarginLeft     = dip2px(3);
        pointMarginBottom   = dip2px(3);

        lineWidth = dip2px(1);

        lineColor = Color.parseColor("#FED792");
        pointColor = Color.parseColor("#FD6C2E");
        pointSelectColor = Color.parseColor("#357DEF");

        AxisYWidth = dip2px(60);
        AxisXWidth = dip2px(15);

        // Zero sizes leave no room for axis names.
        AxisYNameHeight = dip2px(0);
        AxisXNameWidth = dip2px(0);

    }

    /**
     * Empty on purpose, so a tap at x and y does nothing in this chart.
     */
    @Override
    protected void onClickXY(int x, int y) {

    }


}
