/*
 * Checks the history list and detail screens against records inserted straight into the greenDAO
 * tables. saved writes one history and one detail row per id, optionally with a picture path. The
 * test lists two records newest first, deletes one along with its details and picture, then opens
 * the other and shares it as an Excel file and as an image.
 */
package com.bririvan.fcassistant.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.ScreenTest;
import com.bririvan.fcassistant.greendao.bean.CalculatorHistory;
import com.bririvan.fcassistant.greendao.bean.CalculatorHistoryDetail;
import com.bririvan.fcassistant.greendao.gen.CalculatorHistoryDetailDao;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import jxl.Sheet;
import jxl.Workbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HistoryActivityTest extends ScreenTest {

    /**
     * Every record holds 3 logs of 30 cm at 2.0 m with the same figures, so only the id, time and
     * picture path differ.
     */
    private static void saved(String id, long time, String pics) {
        App.getDaoSession().getCalculatorHistoryDao().insert(new CalculatorHistory(id, "收料单" + id, "松木", time, "乙", "甲",
                "2.0", "3", "0.474", "100.0%", "30.0000", "474.0", pics));
        App.getDaoSession().getCalculatorHistoryDetailDao().insert(new CalculatorHistoryDetail(null, id, "30", "3", "0.474", "1000.0", "474.0"));
    }

    @Test
    public void listNewestFirstDeleteWithPicturesAndShareAgain() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "p.jpg");
        new FileOutputStream(picture).close();
        saved("old", 1_600_000_000_000L, null);
        saved("new", 1_700_000_000_000L, picture.getAbsolutePath());

        CalculatorActivity calculator = start(CalculatorActivity.class);
        menu(calculator, "历史记录");
        HistoryListActivity list = startNext(HistoryListActivity.class);
        ListView rows = list.findViewById(R.id.lv_listview);
        assertEquals(2, rows.getCount());
        // 1_700_000_000_000 is later than 1_600_000_000_000, so the list ordered newest first puts
        // "new" at position 0.
        assertEquals("new", ((CalculatorHistory) rows.getItemAtPosition(0)).getC_id());
        assertEquals("松木  2.0m  3根  474.0元", text(rows.getChildAt(0), R.id.tv_title));

        // The long-press listener is called directly on the first row; the positive button of the
        // dialog it opens confirms the delete.
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(0), 0, 0);
        idle();
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertNull(App.getDaoSession().getCalculatorHistoryDao().load("new"));
        assertEquals(0, App.getDaoSession().getCalculatorHistoryDetailDao().queryBuilder()
                .where(CalculatorHistoryDetailDao.Properties.Shouliao_id.eq("new")).count());
        // Deleting the record removes its picture file as well, and the list drops to one row.
        assertFalse(picture.exists());
        assertEquals(1, rows.getCount());

        rows.performItemClick(rows.getChildAt(0), 0, 0);
        HistoryDetailActivity detail = startNext(HistoryDetailActivity.class);
        assertEquals("松木2.0m", detail.tv_type.getText().toString());
        menu(detail, "分享Excel");
        File[] exported = new File[1];
        waitFor(() -> (exported[0] = exportedReceipt()) != null);
        Sheet sheet = Workbook.getWorkbook(exported[0]).getSheet(0);
        // With one detail row the 合计 row sits at row 9, one above the receipt export, which had
        // two.
        assertEquals("合计", sheet.getCell(0, 9).getContents());
        assertEquals("3", sheet.getCell(2, 9).getContents());
        assertEquals("0.474", sheet.getCell(3, 9).getContents());
        assertEquals("474.0", sheet.getCell(5, 9).getContents());

        menu(detail, "分享图片");
        // 800 ms of main-looper time pass before the image share's dialog is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // A package named com.tencent.mm is installed just before the negative button, so the send
        // path finds an app to target.
        shadowOf(detail.getPackageManager()).installPackage(wechat);
        click(dialog(), DialogInterface.BUTTON_NEGATIVE); // 发送到微信
        File[] pictures = new File(Environment.getExternalStorageDirectory(), "Pictures/fcassistant").listFiles();
        assertEquals(1, pictures.length);
        assertTrue(pictures[0].getName().endsWith(".png") && pictures[0].length() > 0);
        // The started intent carries the share intent under EXTRA_INTENT, as Intent.createChooser
        // builds it; its stream Uri uses the app's FileProvider.
        Intent sent = shadowOf(detail).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.bririvan.fcassistant.fileprovider", ((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
    }
}
