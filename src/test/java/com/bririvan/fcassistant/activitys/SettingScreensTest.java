/*
 * Robolectric screen tests of the settings area, built on ScreenTest's start, dialog and click
 * helpers. They cover prices entered singly and in batches and then shown as a chart, prices
 * refused while no length exists, duplicate tree types and diameters rejected, editing a seeded
 * range, and the setting rows that write to SpTools and SystemConfig or open further screens.
 * Dialog input goes through fill, which types into the visible text fields in the order they sit
 * in the view tree.
 */
package com.bririvan.fcassistant.activitys;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.ScreenTest;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.common.Constants;
import com.bririvan.fcassistant.greendao.bean.Price;
import com.bririvan.fcassistant.greendao.gen.DiameterDao;
import com.bririvan.fcassistant.greendao.gen.PriceDao;
import com.bririvan.fcassistant.greendao.gen.TreeTypeDao;
import com.bririvan.fcassistant.util.SpTools;
import com.bririvan.fcassistant.view.PriceChart;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingScreensTest extends ScreenTest {

    /** Types into the dialog's text fields in order and confirms it. */
    private static void fill(Dialog dialog, String... inputs) {
        // Fields are indexed in depth-first order. More inputs than visible fields throws
        // IndexOutOfBoundsException, and fewer inputs leave the later fields with whatever text
        // they already held.
        List<EditText> fields = new java.util.ArrayList<>();
        collect(dialog.getWindow().getDecorView(), fields);
        for (int i = 0; i < inputs.length; i++) {
            fields.get(i).setText(inputs[i]);
        }
        click(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * A pre-order walk that keeps only EditTexts whose own visibility is VISIBLE, so hidden inputs
     * do not shift the indexes used by fill. A non-visible EditText is not a ViewGroup, so the
     * else branch adds nothing for it.
     */
    private static void collect(android.view.View view, List<EditText> fields) {
        if (view instanceof EditText && view.getVisibility() == android.view.View.VISIBLE) {
            fields.add((EditText) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), fields);
            }
        }
    }

    private static void addButton(android.app.Activity activity) {
        // Takes the title bar's first right-hand child by position, not by id.
        click(((LinearLayout) activity.findViewById(R.id.ll_right)).getChildAt(0));
    }

    @Test
    public void pricesAddedInBatchShowAsAChart() {
        SettingActivity settings = start(SettingActivity.class);
        click(settings.findViewById(R.id.ll_price));
        PriceSettingActivity prices = startNext(PriceSettingActivity.class);
        menu(prices, "添加价格");
        AddPriceActivity add = startNext(AddPriceActivity.class);

        click(add.findViewById(R.id.bt_add_mutil_item));
        // Start 10, end 20 and price 800 are typed in field order.
        fill(dialog(), "10", "20", "800");
        LinearLayout rows = add.findViewById(R.id.ll_content);
        assertEquals(6, rows.getChildCount()); // 10, 12, ... 20 under the even rule
        // The stored price is shown with one decimal and the unit appended.
        assertEquals("800.0元/m³", text(rows.getChildAt(0), R.id.tv_value));
        click(rows.getChildAt(0).findViewById(R.id.iv_delete));
        click(add.findViewById(R.id.bt_add_item));
        // A lone "." is refused as a price. The next fill works on whichever dialog is now the
        // latest.
        fill(dialog(), "22", ".");
        assertEquals("价格格式不正确", ShadowToast.getTextOfLatestToast());
        fill(dialog(), "22", "900");
        // Six again: the five rows left after the delete plus the new 22 cm row.
        assertEquals(6, rows.getChildCount());
        // Tree name and length were never typed, so the row is keyed by the screen's preselected
        // 松木 and 1.0 m; only diameter and price came from the dialog.
        assertEquals(900.0, App.getDaoSession().getPriceDao().queryBuilder()
                .where(PriceDao.Properties.Tree_name.eq("松木"), PriceDao.Properties.Length.eq(1.0), PriceDao.Properties.Diameter.eq(22))
                .unique().getPrice(), 0);

        returnTo(prices);
        ListView trees = prices.findViewById(R.id.lv_listview);
        LinearLayout charts = trees.getChildAt(0).findViewById(R.id.ll_content);
        // One chart, because every price entered shares the single 1.0 m length.
        assertEquals(1, charts.getChildCount());
        assertEquals("1.0m", text(charts.getChildAt(0), R.id.tv_name));
        assertNotNull(charts.getChildAt(0).findViewById(R.id.lp_price));
        assertTrue(charts.getChildAt(0).findViewById(R.id.lp_price) instanceof PriceChart);
    }

    @Test
    public void pricesWaitForALength() {
        App.getDaoSession().getLengthDao().deleteAll(); // the user removed every length
        AddPriceActivity add = start(AddPriceActivity.class);
        click(add.findViewById(R.id.bt_add_item));
        fill(dialog(), "22", "900");
        assertEquals("请先添加树种和长度", ShadowToast.getTextOfLatestToast());
        // The toast alone is not enough; the zero count proves nothing was written.
        assertEquals(0, App.getDaoSession().getPriceDao().count());
    }

    /** The background colour of the list's row at this position, as the adapter binds it. */
    private static int rowColour(ListView list, int position) {
        // Passes a null convertView so the adapter inflates and binds a fresh row. The cast
        // assumes the background is a plain ColorDrawable and throws otherwise.
        return ((android.graphics.drawable.ColorDrawable) list.getAdapter().getView(position, null, list).getBackground()).getColor();
    }

    @Test
    public void treeTypesLengthsAndDiametersAreKeptWithoutDuplicates() {
        TreeTypeSettingActivity types = start(TreeTypeSettingActivity.class);
        addButton(types);
        fill(dialog(), "柏木");
        addButton(types);
        // The same name a second time must be refused.
        fill(dialog(), "柏木");
        assertEquals("此树种已存在", ShadowToast.getTextOfLatestToast());
        ListView list = types.findViewById(R.id.lv_list);
        // Five rows after one accepted add, so position 4 is the last row, the one the long click
        // below targets.
        assertEquals(5, list.getCount());
        // The listener is called directly with a null view and the position reused as the id.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 4, 4);
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, App.getDaoSession().getTreeTypeDao().queryBuilder().where(TreeTypeDao.Properties.Tree_name.eq("柏木")).count());

        DiameterSettingActivity diameters = start(DiameterSettingActivity.class);
        addButton(diameters);
        fill(dialog(), "130");
        addButton(diameters);
        fill(dialog(), "130");
        assertEquals("此径级已存在", ShadowToast.getTextOfLatestToast());
        // A count of 1 confirms the duplicate 130 never reached the database.
        assertEquals(1, App.getDaoSession().getDiameterDao().queryBuilder().where(DiameterDao.Properties.Diameter.eq(130)).count());
        ListView rows = diameters.findViewById(R.id.lv_list);
        rows.performItemClick(null, 1, 1);
        // Only the clicked position gets the accent colour; the others stay white.
        assertEquals(0xFFFF4081, rowColour(rows, 1)); // the chosen row is marked
        assertEquals(0xFFFFFFFF, rowColour(rows, 0));

        LengthSettingActivity lengths = start(LengthSettingActivity.class);
        addButton(lengths);
        fill(dialog(), ".");
        assertEquals("长度格式不正确", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editingTheSeededRangeKeepsItsEnd() {
        ZhanbiConfActivity ranges = start(ZhanbiConfActivity.class);
        ListView list = ranges.findViewById(R.id.lv_list);
        // Long-pressing the first seeded range opens a dialog holding a list of actions.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ListView actions = find(dialog().getWindow().getDecorView(), ListView.class);
        actions.performItemClick(null, 0, 0); // 编辑
        // The edit dialog appears only after queued work runs, so the looper is drained before
        // dialog() is called.
        idle();
        // Only the first field is typed; start and end keep their prefilled values, which the
        // asserts then check are still 10 and 1000.
        fill(dialog(), "除10以下");
        assertEquals("除10以下", SystemConfig.getZhanbiConf().get(0).getName());
        assertEquals(10, SystemConfig.getZhanbiConf().get(0).getStart());
        assertEquals(1000, SystemConfig.getZhanbiConf().get(0).getEnd());
    }

    @Test
    public void settingRowsStoreAndOpenTheirScreens() throws Exception {
        SettingActivity settings = start(SettingActivity.class);
        assertEquals("V 2.2.3", text(settings, R.id.tv_checkupgrade));

        click(settings.findViewById(R.id.ll_biaozhun));
        // Choosing a standard both stores it under "select_biaozhun_key" and updates the row's
        // label.
        click(dialog().findViewById(R.id.tv_гoct_2708_75));
        assertEquals("ГOCT 2708-75(俄罗斯)", SpTools.getString("select_biaozhun_key", ""));
        assertEquals("ГOCT 2708-75(俄罗斯)", text(settings, R.id.tv_biaozhun));
        // Advances the main looper's clock by five seconds so delayed tasks run before the next
        // click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        click(settings.findViewById(R.id.ll_provide));
        fill(dialog(), "林场");
        assertEquals("林场", SystemConfig.getDefProvide());

        click(settings.findViewById(R.id.sb_assistant_voice));
        click(settings.findViewById(R.id.checkbox1));
        // Each click flips a setting, and both read false afterwards, so the click changed each of
        // them from true.
        assertFalse(SystemConfig.isAssistantVoice());
        assertFalse(SystemConfig.isDiameterMustEven());

        click(settings.findViewById(R.id.ll_xiaoji_jinger));
        clickText(dialog().getWindow().getDecorView(), "舍去小数");
        assertEquals("舍去小数", SystemConfig.getXJJD());
        assertEquals("舍去小数", text(settings, R.id.tv_xiaoji_jinger));

        click(settings.findViewById(R.id.ll_start_miniptogram));
        // Robolectric has no WeChat installed, so the mini-program row only shows its toast.
        assertEquals("检测到您的手机未安装微信！", ShadowToast.getTextOfLatestToast());
        click(settings.findViewById(R.id.ll_checkupgrade)); // Bugly's upgrade check, which gives up quietly here

        click(settings.findViewById(R.id.ll_about_us));
        AboutActivity about = startNext(AboutActivity.class);
        assertEquals("V 2.2.3", text(about, R.id.tv_version));

        // Two empty exports with different modification times: a.xls older, b.xls newer.
        File dir = new File(Constants.EXCEL_SAVE_PATH);
        dir.mkdirs();
        File older = new File(dir, "a.xls");
        File newer = new File(dir, "b.xls");
        assertTrue(older.createNewFile() && newer.createNewFile());
        older.setLastModified(1_600_000_000_000L);
        newer.setLastModified(1_700_000_000_000L);
        // Storage permissions are granted before opening the history screen, which lists files
        // from that directory.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(settings.findViewById(R.id.ll_output_history));
        OutputExcelHistoryActivity exported = startNext(OutputExcelHistoryActivity.class);
        RecyclerView files = exported.findViewById(R.id.rv_list);
        // A RecyclerView creates child views only after measure and layout; without this,
        // getChildAt(0) would be null.
        files.measure(0, 0);
        files.layout(0, 0, 720, 1280);
        assertEquals(2, files.getAdapter().getItemCount());
        // b.xls is listed first, so the files are ordered newest first.
        assertEquals("b.xls", text(files.getChildAt(0), R.id.tv_title));
        click(files.getChildAt(0));
        assertTrue(dialog().isShowing()); // 发送到QQ / 发送到微信
    }
}
