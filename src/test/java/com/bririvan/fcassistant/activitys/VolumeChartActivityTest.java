/*
 * Robolectric test of VolumeChartActivity. It waits for the ExcelPanel header to fill and reads
 * header, left-column and grid cells through child-index paths. It then exports a length and
 * diameter range through the title-bar dialog, reads the file back with jxl, and checks the WeChat
 * share prompt that follows.
 */
package com.bririvan.fcassistant.activitys;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.ScreenTest;
import com.bririvan.fcassistant.common.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.zhouchaoyuan.excelpanel.ExcelPanel;
import jxl.Sheet;
import jxl.Workbook;

import static org.junit.Assert.assertEquals;

public class VolumeChartActivityTest extends ScreenTest {

    /**
     * Every index but the last selects a nested ViewGroup; the last selects the TextView. For
     * example, cell(top, 14) skips the loop and reads the header's fifteenth child, while
     * cell(major, 0, 0) reads the first TextView of the first row. An empty path throws.
     */
    private static String cell(ViewGroup view, int... path) {
        for (int i = 0; i < path.length - 1; i++) {
            view = (ViewGroup) view.getChildAt(path[i]);
        }
        return ((TextView) view.getChildAt(path[path.length - 1])).getText().toString();
    }

    @Test
    public void showsTheTableAndExportsARange() throws Exception {
        VolumeChartActivity chart = start(VolumeChartActivity.class);
        ExcelPanel panel = chart.findViewById(R.id.content_container);
        // The length header is the single child of the panel's HorizontalScrollView.
        LinearLayout top = (LinearLayout) find(panel, HorizontalScrollView.class).getChildAt(0);
        // The header is filled asynchronously, so its children are counted only after they appear.
        waitFor(() -> top.getChildCount() > 0);
        // At 0.1 m steps from 0.5 m to 11 m that is (11 − 0.5) / 0.1 + 1 = 106 headers.
        assertEquals(106, top.getChildCount()); // 0.5 m to 11 m
        // Index 14 is 0.5 + 14 × 0.1 = 1.9 m.
        assertEquals("1.9m", cell(top, 14));
        // Panel child 1 holds the left diameter column and, nested one level deeper, the main
        // grid.
        ViewGroup body = (ViewGroup) panel.getChildAt(1);
        RecyclerView left = (RecyclerView) body.getChildAt(0);
        RecyclerView major = (RecyclerView) ((ViewGroup) body.getChildAt(1)).getChildAt(0);
        assertEquals("4cm", cell(left, 0));
        assertEquals("0.0007", cell(major, 0, 0)); // 4 cm x 0.5 m by GB/T4814-2013

        click(((LinearLayout) chart.findViewById(R.id.ll_right)).getChildAt(0));
        android.app.Dialog dialog = dialog();
        ((TextView) dialog.findViewById(R.id.et_l_start)).setText("1.0");
        ((TextView) dialog.findViewById(R.id.et_l_end)).setText("1.9");
        ((TextView) dialog.findViewById(R.id.et_d_start)).setText("38");
        ((TextView) dialog.findViewById(R.id.et_d_end)).setText("40");
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        File file = new File(Constants.EXCEL_SAVE_PATH, "原木材积表GB-T4814-2013(新).xls");
        // The export finishes off the test thread, so the toast is awaited before its text is
        // compared.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("导出成功:" + file.getAbsolutePath(), ShadowToast.getTextOfLatestToast());

        Sheet sheet = Workbook.getWorkbook(file).getSheet(0);
        // Row 0 holds the lengths and column 0 the diameters.
        assertEquals("1.00m", sheet.getCell(1, 0).getContents());
        assertEquals("1.90m", sheet.getCell(10, 0).getContents());
        // Lengths 1.0 to 1.9 m give ten columns, plus the diameter column, for eleven.
        assertEquals(11, sheet.getColumns());
        // Row 1 is 38 and row 2 is 40, so the exported diameters step by 2 cm.
        assertEquals("40", sheet.getCell(0, 2).getContents());
        assertEquals("0.255", sheet.getCell(10, 2).getContents()); // the short-log formula at 1.9 m

        // A share dialog follows the export; its positive button is the WeChat choice.
        click(dialog(), DialogInterface.BUTTON_POSITIVE); // 发送到微信
        assertEquals("您需要安装微信客户端", ShadowToast.getTextOfLatestToast());
    }
}
