/*
 * Small UI helpers: parsing a typed decimal, testing parity, hiding the soft keyboard, cutting a
 * total price to the precision chosen in SystemConfig, and sizing an ad image to the screen width.
 */
package com.bririvan.fcassistant.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bririvan.fcassistant.cache.SystemConfig;

import java.util.ArrayList;
import java.util.List;

public class Utils {

    /**
     * The number typed into a decimal field, or null when the text is no number, such as a lone "."
     * that the decimal keyboard lets through.
     */
    public static Double parseDecimal(String input) {
        // parseDouble trims surrounding whitespace and accepts forms such as "1e3". A null input
        // throws NullPointerException, which this catch does not handle.
        try {
            return Double.parseDouble(input);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static boolean isOdd(int a) {
        // % keeps the sign of the operand, so -3 % 2 is -1; testing != 0 still reports negative
        // odd numbers as odd.
        return a % 2 != 0;
    }

    /**
     * 隐藏键盘
     */
    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void hideSoftKeyboard(Context context, View... views) {
        List<View> list = new ArrayList<>();
        for (View v : views) {
            list.add(v);
        }
        hideSoftKeyboard(context, list);
    }

    /**
     * A null list is a no-op. Each view's window token is passed to the same InputMethodManager.
     */
    public static void hideSoftKeyboard(Context context, List<View> viewList) {
        if (viewList == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        for (View v : viewList) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Cuts a total price to the SystemConfig precision by truncating toward zero. For 1234.56, the
     * XS mode gives "1234", GW gives "1230" (123.456 becomes 123, times 10), SW gives "1200", and
     * any other setting gives "1234.56". A negative value such as -15.5 becomes -10 in GW mode.
     */
    public static String getZongJiaJingDuStr(double zongjia) {
        String zongjiaStr = String.valueOf(zongjia);
        if (SystemConfig.ZONGJIA_JINDU_XS_NAME.equals(SystemConfig.getZJJD())) {
            int zj = (int) zongjia;
            return String.valueOf(zj);
        } else if (SystemConfig.ZONGJIA_JINDU_GW_NAME.equals(SystemConfig.getZJJD())) {
            int zj = (int) (zongjia / 10) * 10;
            return String.valueOf(zj);
        } else if (SystemConfig.ZONGJIA_JINDU_SW_NAME.equals(SystemConfig.getZJJD())) {
            int zj = (int) (zongjia / 100) * 100;
            return String.valueOf(zj);
        } else {
            return zongjiaStr;
        }
    }


    /**
     * Sets the width to the screen width and the height to width / 6.4, so a 1080-pixel screen
     * gives 168.75, rounded to 169. Any exception is swallowed and leaves the view as it was.
     */
    public static void setAdbgSize(Activity activity, ImageView iv_msg_ad_bg) {
        try {
            Point screenSize = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(screenSize);

            int width = screenSize.x;
            int height = Math.round(screenSize.x / 6.4f);//1236:193

            ViewGroup.LayoutParams layoutParams = iv_msg_ad_bg.getLayoutParams();
            // New FrameLayout params are created only when the view has none; otherwise the
            // existing params are changed in place.
            if (layoutParams == null) {
                layoutParams = new FrameLayout.LayoutParams(width, height);
                iv_msg_ad_bg.setLayoutParams(layoutParams);
            }
            layoutParams.width = width;
            layoutParams.height = height;
        }catch (Exception e){

        }
    }
}
