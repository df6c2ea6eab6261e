package com.bririvan.fcassistant.util;

import android.content.res.Resources;
import android.view.View;

public class UIUtil {

    /**
     * dp to px by the screen density; needs no Activity, so static initialisers may call it.
     */
    public static int dip2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Measures a view that is not attached yet, so that getMeasuredWidth/Height can be read.
     */
    public static void measureView(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
    }
}
