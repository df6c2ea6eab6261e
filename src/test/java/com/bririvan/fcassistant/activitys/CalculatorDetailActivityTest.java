/*
 * Checks the receipt screen that saving the calculator opens. Prices per diameter give subtotals
 * and a total, the precision settings round them, logs outside the table give a zero share, and
 * saving writes one history with its detail rows. The Excel export carries the same figures, and a
 * camera photo is attached, saved and opened. receipt builds the common receipt through the
 * calculator screen; row and setPrice find a row by its diameter text and enter a price through
 * the dialog its unit-price cell opens. Settings are stored before receipt() so the screens read
 * them when built.
 */
package com.bririvan.fcassistant.activitys;

import android.content.DialogInterface;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ListView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.ScreenTest;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.common.Constants;
import com.bririvan.fcassistant.greendao.bean.CalculatorHistory;
import com.bririvan.fcassistant.util.SpTools;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CalculatorDetailActivityTest extends ScreenTest {

    /** The receipt of 3 logs of 30 cm and 2 of 6 cm, 松木 1 m, as the calculator makes it. */
    private CalculatorDetailActivity receipt() {
        CalculatorActivity calculator = start(CalculatorActivity.class);
        CalculatorActivityTest.count(calculator, 30, "3");
        CalculatorActivityTest.count(calculator, 6, "2");
        click(calculator.findViewById(R.id.tv_save));
        return startNext(CalculatorDetailActivity.class);
    }

    /**
     * Matches on the tv_diameter text, so callers pass diameters as strings such as "30"; no match
     * fails with an AssertionError.
     */
    private static View row(CalculatorDetailActivity receipt, String diameter) {
        LinearLayout rows = receipt.findViewById(R.id.ll_tree_content);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text(rows.getChildAt(i), R.id.tv_diameter).equals(diameter)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + diameter);
    }

    /**
     * Goes through the same dialog a user sees: the row's unit-price cell, its EditText, then the
     * positive button.
     */
    static void setPrice(CalculatorDetailActivity receipt, String diameter, String price) {
        click(row(receipt, diameter).findViewById(R.id.tv_unit_price));
        Dialog dialog = dialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText(price);
        click(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void pricesGiveSubtotalsThenSaveAndShareAsExcel() throws Exception {
        CalculatorDetailActivity receipt = receipt();
        // The first receipt also opens a price hint; pressing done stores false under
        // is_show_hint_price_calculatordetail_key, the flag the other tests set directly.
        DetailPriceSettingHintActivity hint = startNext(DetailPriceSettingHintActivity.class);
        click(hint.findViewById(R.id.bt_done));
        assertFalse(SpTools.getBoolean("is_show_hint_price_calculatordetail_key", true));

        click(receipt.tv_provide);
        Dialog edit = dialog();
        find(edit.getWindow().getDecorView(), EditText.class).setText("林场");
        click(edit, DialogInterface.BUTTON_POSITIVE);
        assertEquals("林场", receipt.tv_provide.getText().toString());

        assertEquals("松木1.0m", receipt.tv_type.getText().toString());
        setPrice(receipt, "30", "1000");
        assertEquals("222.0", text(row(receipt, "30"), R.id.tv_total_price));
        // While a row is unpriced the total shows -- instead of a partial sum.
        assertEquals("总价格：--", receipt.tv_total_price.getText().toString());
        setPrice(receipt, "6", "500");
        assertEquals("3.4", text(row(receipt, "6"), R.id.tv_total_price));
        // Worked: 0.0068 m³ x 500 = 3.4 and 222.0 + 3.4 = 225.4; the share is the calculator's
        // 97.03%.
        assertEquals("总价格：225.4元", receipt.tv_total_price.getText().toString());
        assertEquals("百分比：97.03%", receipt.tv_baifenbi.getText().toString());

        click(receipt.tv_save);
        List<CalculatorHistory> saved = App.getDaoSession().getCalculatorHistoryDao().loadAll();
        // One save writes one history with its total price and one detail row per diameter, two
        // here.
        assertEquals(1, saved.size());
        assertEquals("225.4", saved.get(0).getTotal_price());
        assertEquals(2, App.getDaoSession().getCalculatorHistoryDetailDao().loadAll().size());

        menu(receipt, "保存并分享Excel");
        final File[] files = new File[1];
        // The export finishes later, so the test polls until exportedReceipt yields a file.
        waitFor(() -> (files[0] = exportedReceipt()) != null);
        Sheet sheet = Workbook.getWorkbook(files[0]).getSheet(0);
        // jxl cells are (column, row), zero-based: the type sits at row 6, the 30 cm row at 9 with
        // unit price in column 4 and subtotal in 5, and the 合计 row at 10 follows the two detail
        // rows.
        assertEquals("松木  1.0m", sheet.getCell(0, 6).getContents());
        assertEquals("30", sheet.getCell(1, 9).getContents());
        assertEquals("1000.0", sheet.getCell(4, 9).getContents());
        assertEquals("222.0", sheet.getCell(5, 9).getContents());
        assertEquals("林场", sheet.getCell(2, 4).getContents());
        assertEquals("合计", sheet.getCell(0, 10).getContents());
        assertEquals("5", sheet.getCell(2, 10).getContents());
        assertEquals("225.4", sheet.getCell(5, 10).getContents());
        assertEquals(1, App.getDaoSession().getCalculatorHistoryDao().loadAll().size()); // saved once only
    }

    @Test
    public void subtotalsFollowThePrecisionLabels() {
        SystemConfig.setXJJD(SystemConfig.XIAOJI_JINDU_XS_NAME);
        SystemConfig.setZJJD(SystemConfig.ZONGJIA_JINDU_SW_NAME);
        SpTools.setBoolean("is_show_hint_price_calculatordetail_key", false);
        CalculatorDetailActivity receipt = receipt();
        setPrice(receipt, "30", "1003");
        setPrice(receipt, "6", "500");
        // 0.222 m³ x 1003 = 222.666 cut to 222, 0.0068 x 500 = 3.4 cut to 3; the total 225 cut to hundreds
        assertEquals("222", text(row(receipt, "30"), R.id.tv_total_price));
        assertEquals("3", text(row(receipt, "6"), R.id.tv_total_price));
        assertEquals("总价格：200元", receipt.tv_total_price.getText().toString());
    }

    @Test
    public void logsOutsideTheGostTableGiveAZeroShare() {
        // The hint flag for this standard is stored false, and setDefCalculatorStart(4) gives the
        // calculator the 4 cm row counted below.
        SpTools.setString("select_biaozhun_key", "ГOCT 2708-75(俄罗斯)");
        SpTools.setBoolean("BIAOZHUN_ГOCT_2708_75_SHOW_HINT", false);
        SystemConfig.setDefCalculatorStart(4);
        CalculatorActivity calculator = start(CalculatorActivity.class);
        CalculatorActivityTest.count(calculator, 4, "2"); // the table starts at 6 cm
        click(calculator.findViewById(R.id.tv_save));
        CalculatorDetailActivity receipt = startNext(CalculatorDetailActivity.class);
        assertEquals("总数量：2", receipt.tv_total_count.getText().toString());
        // Both logs are counted but have no volume in the table, so with nothing to divide by the
        // share reads 0.0%.
        assertEquals("百分比：0.0%", receipt.tv_baifenbi.getText().toString());
    }

    @Test
    public void aPhotoFromTheCameraIsShownSavedAndOpened() throws Exception {
        SpTools.setBoolean("is_show_hint_price_calculatordetail_key", false);
        // The storage and camera permissions are granted up front so the photo item goes straight
        // to the camera intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        CalculatorDetailActivity receipt = receipt();
        click(receipt.findViewById(R.id.rl_add_pic));
        find(dialog().getWindow().getDecorView(), ListView.class).performItemClick(null, 1, 1); // 拍照
        idle();
        // No camera runs: the test takes the started intent, writes an 8x6 JPEG to its output Uri
        // itself, then delivers RESULT_OK.
        Intent camera = shadowOf(receipt).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera writes the picture through the app's FileProvider address
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.bririvan.fcassistant.fileprovider", output.getAuthority());
        // The Uri's last segment names the file under Constants.IMAGE_HIDE_PATH, the path the
        // saved history must hold.
        File picture = new File(Constants.IMAGE_HIDE_PATH, output.getLastPathSegment());
        try (OutputStream out = receipt.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        shadowOf(receipt).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
        assertEquals(1, receipt.gl_pics.getChildCount());

        click(receipt.tv_save);
        assertEquals(picture.getAbsolutePath(), App.getDaoSession().getCalculatorHistoryDao().loadAll().get(0).getSave_pics());

        // The first child of the grid cell is the image; tapping it opens ShowImageActivity, and
        // its close button finishes it.
        click(((ViewGroup) receipt.gl_pics.getChildAt(0)).getChildAt(0));
        ShowImageActivity viewer = startNext(ShowImageActivity.class);
        click(viewer.findViewById(R.id.iv_close));
        assertTrue(viewer.isFinishing());

        // the camera returns to a receipt made anew, as after the app was recreated: no path was kept
        receipt().onActivityResult(1002, Activity.RESULT_OK, null); // TAKE_PICTURE
        // This fresh receipt never asked for a picture, so the result with null data ends in the
        // toast.
        assertEquals("图片选择错误 -2", ShadowToast.getTextOfLatestToast());
    }
}
