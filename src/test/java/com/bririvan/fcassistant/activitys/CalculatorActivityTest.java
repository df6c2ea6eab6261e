/*
 * Checks the log-volume calculator screen: counts typed into diameter rows produce the total line,
 * a changed standard recomputes it, a length added before the chosen one replaces it in the
 * totals, and clearing zeroes every row. count is the shared helper, also used by the receipt
 * tests, that finds the row of one diameter and types a count into it.
 */
package com.bririvan.fcassistant.activitys;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.ScreenTest;
import com.bririvan.fcassistant.event.CalculatorConnfChangeEvent;
import com.bririvan.fcassistant.greendao.bean.Length;
import com.bririvan.fcassistant.util.EventBusUtils;
import com.bririvan.fcassistant.util.SpTools;
import com.bririvan.fcassistant.view.CalculatorItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class CalculatorActivityTest extends ScreenTest {

    /**
     * Rows are matched by getDiameter, not by position, and a diameter with no row fails with an
     * AssertionError that names it. idle() runs before returning so the caller reads the updated
     * total.
     */
    static void count(CalculatorActivity calculator, int diameter, String count) {
        LinearLayout rows = calculator.findViewById(R.id.ll_content);
        for (int i = 0; i < rows.getChildCount(); i++) {
            CalculatorItem row = (CalculatorItem) rows.getChildAt(i);
            if (row.getDiameter() == diameter) {
                ((EditText) row.findViewById(R.id.et_count)).setText(count);
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + diameter);
    }

    @Test
    public void countsGiveTotalsByTheChosenStandard() {
        CalculatorActivity calculator = start(CalculatorActivity.class);
        // the default rows: 6 to 30 cm, even only; the first length is 1 m, the range 10-1000
        assertEquals(13, ((LinearLayout) calculator.findViewById(R.id.ll_content)).getChildCount());

        count(calculator, 30, "3");
        count(calculator, 6, "2");
        // GB/T4814-2013 at 1 m: 30 cm 0.074 m³ each, 6 cm 0.0034; 6 cm is outside the range
        assertEquals(" 共计：5根 0.2288m³ 97.03%", calculator.tv_total_volume.getText().toString());

        // the settings change the standard and tell the calculator
        SpTools.setString("select_biaozhun_key", "GB4814-1984(旧)");
        // Posting the event makes the open screen pick up the stored standard, and its title
        // changes along with the totals.
        EventBusUtils.post(new CalculatorConnfChangeEvent());
        idle();
        assertEquals(" 共计：5根 0.2320m³ 96.98%", calculator.tv_total_volume.getText().toString());
        assertEquals("材积计算器-GB4814-1984(旧)", text(calculator, R.id.tv_title));

        click(calculator.findViewById(R.id.tv_save));
        startNext(CalculatorDetailActivity.class);
    }

    @Test
    public void aLengthAddedBeforeTheChosenOneTakesItsPlaceInTheTotals() {
        CalculatorActivity calculator = start(CalculatorActivity.class);
        count(calculator, 30, "3");
        assertEquals(" 共计：3根 0.2220m³ 100.0%", calculator.tv_total_volume.getText().toString()); // 1 m
        menu(calculator, "添加长度");
        // A lone dot is refused with the toast 长度格式不正确 before the valid length is tried.
        find(dialog().getWindow().getDecorView(), EditText.class).setText(".");
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("长度格式不正确", ShadowToast.getTextOfLatestToast());
        menu(calculator, "添加长度");
        find(dialog().getWindow().getDecorView(), EditText.class).setText("0.5");
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        // 0.5 m now stands first, where 1 m was chosen
        assertEquals(0.5, ((Length) ((Spinner) calculator.findViewById(R.id.spinner_length)).getSelectedItem()).getLength(), 0);
        // The total halves from 0.2220 to 0.1110 m³ because the volume now follows the 0.5 m
        // length.
        assertEquals(" 共计：3根 0.1110m³ 100.0%", calculator.tv_total_volume.getText().toString());
    }

    @Test
    public void clearEmptiesEveryRow() {
        CalculatorActivity calculator = start(CalculatorActivity.class);
        count(calculator, 20, "4");
        menu(calculator, "清空");
        // With no counts the share reads 0%, since there is no volume to divide by.
        assertEquals(" 共计：0根 0.0000m³ 0%", calculator.tv_total_volume.getText().toString());
    }
}
