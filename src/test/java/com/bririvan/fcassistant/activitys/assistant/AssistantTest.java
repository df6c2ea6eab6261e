/*
 * Robolectric tests of the log-receiving workflow. They cover creating a note and adding logs
 * singly, in batches and by deletion; moving the old ShouLiaoListCache contents into the greenDAO
 * tables; a note screen that groups logs by tree and length and totals them with and without
 * prices; GOST length limits on batch add; and the server list shown after login. Notes are seeded
 * either through the screens or directly through the DAO session by note, and server data goes
 * through post to the test server that startServer brings up.
 */
package com.bririvan.fcassistant.activitys.assistant;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.ScreenTest;
import com.bririvan.fcassistant.activitys.WebViewActivity;
import com.bririvan.fcassistant.bean.ShouLiaoInfo;
import com.bririvan.fcassistant.bean.YuanMuInfo;
import com.bririvan.fcassistant.cache.ShouLiaoListCache;
import com.bririvan.fcassistant.greendao.bean.Price;
import com.bririvan.fcassistant.greendao.bean.ShouLiao;
import com.bririvan.fcassistant.greendao.bean.ShouLiaoDetail;
import com.bririvan.fcassistant.greendao.gen.ShouLiaoDetailDao;
import com.bririvan.fcassistant.imcustomer.message.LoginActivity;
import com.bririvan.fcassistant.util.LoginUtils;
import com.bririvan.fcassistant.util.SpTools;
import com.bririvan.fcassistant.view.EmptyView;
import com.bririvan.fcassistant.view.TreeItemView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AssistantTest extends ScreenTest {

    /**
     * Clicks a row of the first ListView inside a selector view, then drains the looper so the
     * selection's effects are visible.
     */
    private static void pick(View selectView, int position) {
        ListView list = find(selectView, ListView.class);
        list.performItemClick(null, position, position);
        idle();
    }

    /**
     * Inserts a note whose id is name + "_id", then one detail per array of {tree name, length as
     * Double, diameter as Integer}; other element types throw ClassCastException. For example,
     * note("二号", …) returns "二号_id".
     */
    private static String note(String name, Object[]... logs) {
        String id = name + "_id";
        App.getDaoSession().getShouLiaoDao().insert(new ShouLiao(id, name, 1L, 1L, "", ""));
        for (Object[] log : logs) {
            App.getDaoSession().getShouLiaoDetailDao().insert(new ShouLiaoDetail(null, id, (String) log[0], (Double) log[1], (Integer) log[2], 1L, 1L));
        }
        return id;
    }

    @Test
    public void aNoteIsCreatedFilledOneByOneAndInBatchesThenOpened() {
        AssistantActivity assistant = start(AssistantActivity.class);
        EmptyView empty = assistant.findViewById(R.id.empty_view);
        assertEquals(View.VISIBLE, empty.getVisibility());

        click(assistant.findViewById(R.id.fl_add));
        Dialog ask = dialog();
        find(ask.getWindow().getDecorView(), EditText.class).setText("一号收料单");
        click(ask, DialogInterface.BUTTON_POSITIVE);
        AddShouliaoActivity add = startNext(AddShouliaoActivity.class);
        // Lets a short delay pass so the first-visit help screen is started before startNext looks
        // for it.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        AddShouliaoHintActivity hint = startNext(AddShouliaoHintActivity.class); // the help overlay on the first visit
        click(hint.findViewById(R.id.fl_hint));
        assertTrue(hint.isFinishing());

        pick(add.findViewById(R.id.select_type), 1);     // 杂木
        pick(add.findViewById(R.id.select_length), 2);   // 2.6 m
        // The ImageView inside the length selector is its add button; the "." typed next is
        // refused.
        click(find(add.findViewById(R.id.select_length), android.widget.ImageView.class)); // add a length
        find(dialog().getWindow().getDecorView(), EditText.class).setText(".");
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("长度格式不正确", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        pick(add.findViewById(R.id.select_diameter), 5); // 20 cm
        click(add.findViewById(R.id.bt_add));
        // Adding a log makes the device vibrate as feedback.
        assertTrue(shadowOf((Vibrator) add.getSystemService(android.content.Context.VIBRATOR_SERVICE)).isVibrating());
        ListView logs = add.findViewById(R.id.lv_list_content);
        assertEquals(1, logs.getCount());

        click(add.findViewById(R.id.tv_add_piliang));
        Dialog batch = ShadowDialog.getLatestDialog();
        ((EditText) batch.findViewById(R.id.et_count)).setText("3");
        // Three copies of the current selection are added on top of the one log, for four.
        click(batch.findViewById(R.id.bt_done));
        assertEquals(4, logs.getCount());

        // The long-press listener is called directly; confirming deletes the first log.
        logs.getOnItemLongClickListener().onItemLongClick(logs, null, 0, 0);
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(3, logs.getCount());

        click(((LinearLayout) add.findViewById(R.id.ll_right)).getChildAt(0)); // 完成
        MakeShouliaoDanActivity note = startNext(MakeShouliaoDanActivity.class);
        // The dialog's name is carried through to the note screen, whose tv_name field is read
        // directly.
        assertEquals("一号收料单", note.tv_name.getText().toString());

        returnTo(assistant);
        ListView notes = assistant.findViewById(R.id.lv_list);
        assertEquals(1, notes.getCount());
        // The list row's description begins with the log count left after the delete.
        assertTrue(text(notes.getChildAt(0), R.id.tv_desc).startsWith("3件"));
    }

    @Test
    public void theLegacyCacheMovesIntoTheDatabaseOnce() {
        ShouLiaoInfo old = new ShouLiaoInfo();
        old.shouliao_id = "legacy";
        old.shouliao_name = "旧收料单";
        old.create_time = 1_500_000_000_000L;
        // Two logs saved only in the old cache, with no database rows yet.
        old.content = Arrays.asList(new YuanMuInfo("松木", "t1", 2.6f, 20), new YuanMuInfo("松木", "t2", 2.6f, 22));
        ShouLiaoListCache.save(Collections.singletonList(old));

        start(AssistantActivity.class);
        assertEquals("旧收料单", App.getDaoSession().getShouLiaoDao().load("legacy").getShouliao_name());
        assertEquals(2, App.getDaoSession().getShouLiaoDetailDao().queryBuilder().where(ShouLiaoDetailDao.Properties.Shouliao_id.eq("legacy")).count());
        assertEquals(2.6, App.getDaoSession().getShouLiaoDetailDao().loadAll().get(0).getLength(), 0); // as measured, beside new 2.6 m logs
        // The cache is emptied after the move, so the next start finds nothing left to copy.
        assertTrue(ShouLiaoListCache.getCacheList().isEmpty());
    }

    @Test
    public void theNoteGroupsByTreeAndLengthAndTotalsWithAndWithoutPrices() throws Exception {
        SpTools.setBoolean("is_show_makeshouliaodan_hint_price_key", false);
        // Two identical pine logs, one longer pine log and one other-tree log; a price exists only
        // for pine at 2.6 m and 20 cm.
        String id = note("二号", new Object[]{"松木", 2.6, 20}, new Object[]{"松木", 2.6, 20}, new Object[]{"松木", 4.0, 30}, new Object[]{"杂木", 2.6, 20});
        App.getDaoSession().getPriceDao().insert(new Price(null, "松木", 2.6, 20, 1000.0));
        MakeShouliaoDanActivity note = start(MakeShouliaoDanActivity.class, new Intent(RuntimeEnvironment.getApplication(), MakeShouliaoDanActivity.class).putExtra("shou_liao_dan_id", id));

        LinearLayout blocks = note.findViewById(R.id.ll_tree_content);
        assertEquals(4, blocks.getChildCount()); // 杂木 2.6, 松木 2.6, 松木 4.0 (by name, then length), the totals
        assertEquals("杂木2.6m", text(blocks.getChildAt(0), R.id.tv_name));
        TreeItemView pine = (TreeItemView) blocks.getChildAt(1);
        assertEquals("松木2.6m", text(pine, R.id.tv_name));
        assertEquals("数量：2", text(pine, R.id.tv_total_count));
        assertEquals("合计：194.0元", text(pine, R.id.tv_heji)); // 2 x 0.097 m³ at 1000
        View totals = blocks.getChildAt(3);
        // The totals block counts all four logs across the three groups.
        assertEquals("总数量：4", text(totals, R.id.tv_total_count));
        // The hint stays visible while 杂木 2.6 m and 松木 4.0 m have no price, and the export is
        // refused with a toast.
        assertEquals(View.VISIBLE, totals.findViewById(R.id.tv_hint).getVisibility()); // prices missing
        menu(note, "Excel分享");
        assertEquals("请点击并输入单价，或者在设置中设置好价格再导出Excel", ShadowToast.getTextOfLatestToast());

        // Blocks 0 and 2 are the two groups without a stored price; block 1 already has one.
        for (int i : new int[]{0, 2}) {
            click(((TreeItemView) ((LinearLayout) note.findViewById(R.id.ll_tree_content)).getChildAt(i)).findViewById(R.id.tv_unit_price));
            Dialog price = dialog();
            find(price.getWindow().getDecorView(), EditText.class).setText("800");
            click(price, DialogInterface.BUTTON_POSITIVE);
        }
        totals = ((LinearLayout) note.findViewById(R.id.ll_tree_content)).getChildAt(3);
        assertEquals(View.GONE, totals.findViewById(R.id.tv_hint).getVisibility());
        menu(note, "Excel分享");
        // A one-element array lets the lambda store the file it found, since a local variable
        // captured by a lambda must stay effectively final.
        File[] exported = new File[1];
        waitFor(() -> (exported[0] = exportedReceipt()) != null);
        Sheet sheet = Workbook.getWorkbook(exported[0]).getSheet(0);
        assertEquals("二号", sheet.getCell(2, 1).getContents());
        // The first group row of the sheet has the tree name and length separated by two spaces.
        assertEquals("杂木  2.6m", sheet.getCell(0, 6).getContents());

        // The standard is changed behind the open screen; coming back to it re-reads the setting
        // into the title.
        SpTools.setString("select_biaozhun_key", "GB4814-1984(旧)"); // changed in 设置
        returnTo(note);
        assertEquals("收料单-GB4814-1984(旧)", text(note, R.id.tv_shouliao_title));
    }

    @Test
    public void aSheetWithoutAnIdStartsEmptyAndGetsOneWithItsFirstLog() {
        // Started without a note id or name, the screen begins with no logs.
        AddShouliaoActivity add = start(AddShouliaoActivity.class);
        ListView logs = add.findViewById(R.id.lv_list_content);
        assertEquals(0, logs.getCount());
        // The done action stays hidden until there is at least one log to save.
        assertEquals(View.GONE, ((LinearLayout) add.findViewById(R.id.ll_right)).getChildAt(0).getVisibility()); // 完成
        click(add.findViewById(R.id.bt_add));
        assertEquals(1, logs.getCount());
        assertEquals(View.VISIBLE, ((LinearLayout) add.findViewById(R.id.ll_right)).getChildAt(0).getVisibility());
    }

    @Test
    public void batchAddKeepsToTheGostLengths() {
        SpTools.setString("select_biaozhun_key", "ГOCT 2708-75(俄罗斯)");
        AddShouliaoActivity add = start(AddShouliaoActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddShouliaoActivity.class)
                .putExtra("shou_liao_dan_id", "g").putExtra("shou_liao_dan_name", "g"));
        click(add.findViewById(R.id.tv_add_piliang));
        Dialog batch = ShadowDialog.getLatestDialog();
        android.widget.Spinner lengths = (android.widget.Spinner) batch.findViewById(R.id.spinner_length);
        // Under the GOST standard the batch spinner offers two lengths, starting at 2.0 m.
        assertEquals(2, lengths.getCount()); // 1 m is below the table's 2 m
        assertEquals(2.0, ((com.bririvan.fcassistant.greendao.bean.Length) lengths.getItemAtPosition(0)).getLength(), 0);
    }

    @Test
    public void theServerListComesAfterLoginPageByPage() throws Exception {
        // Brings up the local server that post and the list's requests use.
        startServer();
        AssistantActivity assistant = start(AssistantActivity.class);
        ((android.support.v4.view.ViewPager) assistant.findViewById(R.id.view_pager)).setCurrentItem(1);
        idle();
        View server = assistant.findViewById(R.id.ll_notlogin);
        assertEquals(View.VISIBLE, server.getVisibility());
        click(assistant.findViewById(R.id.tv_login));
        // Login is started for a result, and the list loads only once that result is delivered
        // below.
        Intent login = shadowOf(assistant).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // Sixty notes with rising times; note59 is the newest.
        for (int i = 0; i < 60; i++) {
            post("/shouliao/add", "user=13800000009&name=note" + i + "&time=" + (1_700_000_000L + i));
        }
        // The login state must be set before the result arrives, because the result is what
        // triggers the load.
        LoginUtils.setLogin(true);
        LoginUtils.setLoginUserPhone("13800000009");
        shadowOf(assistant).receiveResult(login, android.app.Activity.RESULT_OK, null);
        android.support.v7.widget.RecyclerView list = find(assistant.findViewById(R.id.prv_pullrefreshview), android.support.v7.widget.RecyclerView.class);
        // The first page holds at least 50 notes, and note59 comes first, so the list is newest
        // first.
        waitFor(() -> list.getAdapter().getItemCount() >= 50);
        assertEquals("note59", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_name));
        click(list.findViewHolderForAdapterPosition(0).itemView);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The web page path carries the user's phone and the number 59.
        assertTrue(page.getStringExtra("url").endsWith("/shouliao/view/13800000009/59"));
        // scrolled to the end, the next and last page comes
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() >= 60);
    }

    /** A note put on the server through the server's own call. */
    private static void post(String path, String form) throws Exception {
        // The server base comes from the app_server string resource. setDoOutput switches the
        // connection to POST, and getResponseCode sends the request and waits for the status.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(RuntimeEnvironment.getApplication().getString(R.string.app_server) + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        assertEquals(200, c.getResponseCode());
    }
}
