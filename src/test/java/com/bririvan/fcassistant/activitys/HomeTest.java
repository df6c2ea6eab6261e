/*
 * Exercises the home screen: each tile's target, the unread badge on the message tile, the Me
 * page's login and logout, and screens reached from there such as feedback, share, payment images,
 * password reset and the privacy page. tile finds a tile by its title, tap clicks the title's
 * parent inside it, and started pops the next activity the application was asked to open, so
 * successive calls see successive starts. Accounts come from the inherited register, logIn and
 * logOut, and startServer is called only where the app server must answer.
 */
package com.bririvan.fcassistant.activitys;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.assistant.AssistantActivity;
import com.bririvan.fcassistant.activitys.me.FeedbackActivity;
import com.bririvan.fcassistant.activitys.me.ResetPwdActivity;
import com.bririvan.fcassistant.imcustomer.ChatScreenTest;
import com.bririvan.fcassistant.imcustomer.message.LoginActivity;
import com.bririvan.fcassistant.imcustomer.message.MessageActivity;
import com.bririvan.fcassistant.imcustomer.message.SingleChatActivity;
import com.bririvan.fcassistant.imuikit.util.IMUtils;
import com.bririvan.fcassistant.server.AppServer;
import com.bririvan.fcassistant.util.AdUtils;
import com.bririvan.fcassistant.util.LoginUtils;
import com.bririvan.fcassistant.util.SpTools;
import com.bririvan.fcassistant.view.FCMenuView;
import com.luseen.autolinklibrary.AutoLinkTextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import cn.jpush.im.android.api.JMessageClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's tiles and Me page, and the screens that only they lead to. */
public class HomeTest extends ChatScreenTest {

    /**
     * The stored flag home_is_accept_xieyi233 is set first; the ad test starts MainActivity
     * without it and finds a dialog carrying the privacy link.
     */
    private MainActivity home() {
        SpTools.setBoolean("home_is_accept_xieyi233", true);
        return start(MainActivity.class);
    }

    private static FCMenuView tile(Activity home, String title) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches contained text without regard to case, so the first match
        // under gl_menu is taken and the loop climbs parents until it reaches an FCMenuView.
        home.findViewById(R.id.gl_menu).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        while (!(view instanceof FCMenuView)) {
            view = (View) view.getParent();
        }
        return (FCMenuView) view;
    }

    /** Taps the tile as a finger would: its icon and title. */
    private static void tap(Activity home, String title) {
        ArrayList<View> found = new ArrayList<>();
        tile(home, title).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        click((View) found.get(0).getParent());
    }

    private static String started() {
        // getNextStartedActivity removes the intent it returns; when none is left it returns null
        // and getComponent throws.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void everyTileOpensItsScreen() {
        MainActivity home = home();
        // The arrays are parallel, titles[i] opening screens[i]; the message tile leads to
        // LoginActivity while nobody is logged in.
        String[] titles = {"材积计算器", "检尺助手", "材积表", "消息", "设置", "分享", "扫一扫", "感谢捐助"};
        Class<?>[] screens = {CalculatorActivity.class, AssistantActivity.class, VolumeChartActivity.class, LoginActivity.class,
                SettingActivity.class, ShareActivity.class, SaoActivity.class, ShangActivity.class};
        for (int i = 0; i < titles.length; i++) {
            tap(home, titles[i]);
            assertEquals(titles[i], screens[i].getName(), started());
        }
    }

    @Test
    public void theMessageTileCountsTheUnreadAndOpensTheMessagesOnceLoggedIn() {
        register("13800000001", "13800000002");
        logIn("13800000001");
        // The first account sends one message to the second, which then logs in with one unread
        // message.
        say(start(SingleChatActivity.class, chat(SingleChatActivity.class, "single_chat_target_username", "13800000002")), "明天来车吗");
        logOut();
        logIn("13800000002");
        MainActivity home = home();
        ArrayList<View> badge = new ArrayList<>();
        // The badge is the view inside the message tile whose text is 1, and it must be visible.
        tile(home, "消息").findViewsWithText(badge, "1", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(View.VISIBLE, badge.get(0).getVisibility());
        tap(home, "消息");
        // Once logged in, the same tile opens MessageActivity instead of LoginActivity.
        assertEquals(MessageActivity.class.getName(), started());
    }

    @Test
    public void theMePageLogsInShowsTheUserAndLogsOut() {
        register("13800000001");
        MainActivity home = home();
        assertEquals("点击登录", text(home, R.id.tv_name));
        assertEquals(View.GONE, home.findViewById(R.id.tv_logout).getVisibility());
        click(home.findViewById(R.id.ll_about));
        assertEquals(AboutActivity.class.getName(), started());
        click(home.findViewById(R.id.ll_setting));
        assertEquals(SettingActivity.class.getName(), started());
        click(home.findViewById(R.id.ll_feedback));
        assertEquals(FeedbackActivity.class.getName(), started());

        click(home.findViewById(R.id.ll_info));
        LoginActivity login = startNext(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_user_name)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_pwd)).setText(PASSWORD);
        click(login.findViewById(R.id.btn_login));
        returnTo(home);
        assertEquals("13800000001", text(home, R.id.tv_name));

        click(home.findViewById(R.id.tv_logout));
        assertEquals("点击登录", text(home, R.id.tv_name));
        // Logout clears all three login states: LoginUtils, IMUtils and JMessageClient's own user.
        assertFalse(LoginUtils.isLogin());
        assertFalse(IMUtils.isLogin());
        assertNull(JMessageClient.getMyInfo());
    }

    @Test
    public void feedbackIsRefusedWhenEmptyAndKeptByTheServer() throws Exception {
        startServer();
        // A phone kept from a logged-out account must not go out with the feedback, as the last
        // assertion checks.
        LoginUtils.setLoginUserPhone("13800000001"); // the last account, logged out since
        LoginUtils.logout();
        FeedbackActivity feedback = start(FeedbackActivity.class);
        clickText(feedback.getWindow().getDecorView(), "提交");
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_content)).setText("希望加上樟子松的价格");
        clickText(feedback.getWindow().getDecorView(), "提交");
        // The test waits for the screen to finish, then reads what AppServer.feedbacks() kept.
        waitFor(feedback::isFinishing);
        assertTrue(AppServer.feedbacks().toString().contains("希望加上樟子松的价格"));
        assertFalse(AppServer.feedbacks().toString().contains("13800000001"));
    }

    @Test
    public void theShareSheetGetsTheAppIconFromTheServerAndTellsWhatIsMissing() throws Exception {
        startServer();
        tap(home(), "分享");
        ShareActivity share = startNext(ShareActivity.class);
        File compressed = new File(share.getExternalCacheDir(), "wx_share_pic.jpeg");
        // The icon download and its compression finish later, so the test waits for
        // wx_share_pic.jpeg in the external cache.
        waitFor(compressed::exists);
        click(share.findViewById(R.id.iv_share_wechat));
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        click(share.findViewById(R.id.iv_share_qq));
        // The other target's share fails with 分享失败 and finishes the sheet.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());
    }

    @Test
    public void withoutTheIconTheShareSheetFallsBackToTheAppsOwn() throws Exception {
        tap(home(), "分享"); // no server answers
        ShareActivity share = startNext(ShareActivity.class);
        File picture = new File(share.getExternalCacheDir(), "wx_share_pic");
        // With no server the app's own picture is written to wx_share_pic and must decode as a
        // bitmap, and no compressed .jpeg copy appears.
        waitFor(() -> picture.length() > 0 && !new File(share.getExternalCacheDir(), "wx_share_pic.jpeg").exists()
                && android.graphics.BitmapFactory.decodeFile(picture.getPath()) != null);
        click(share.findViewById(R.id.iv_share_wechatfavorite));
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theWeChatLoginSaysWhenWeChatIsMissing() {
        SaoActivity sao = start(SaoActivity.class);
        click(sao.findViewById(R.id.bt_wechat_login));
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLongPressedPaymentImageIsSavedAfterAsking() {
        ShangActivity shang = start(ShangActivity.class);
        shang.findViewById(R.id.iv_zhifubao).performLongClick();
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        File saved = new File(Environment.getExternalStorageDirectory(), "Pictures/fcassistant/pay_zhifubao.jpg");
        assertTrue(saved.length() > 0);
        assertEquals("图片已保存到 " + saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheTextedCode() {
        register("13800000001");
        LoginActivity login = start(LoginActivity.class);
        click(login.findViewById(R.id.tv_reset_pwd));
        ResetPwdActivity reset = startNext(ResetPwdActivity.class);
        TextView getCode = reset.findViewById(R.id.tv_get_code);
        // With no phone number the code request is refused by toast; with one, the button becomes
        // a disabled 59s countdown.
        click(getCode);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) reset.findViewById(R.id.et_phone)).setText("13800000001");
        click(getCode);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        assertEquals("59s", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        // The sent code is read from the log under tag SignInService; its last six characters are
        // the code.
        String sms = ShadowLog.getLogsForTag("SignInService").get(0).msg;

        ((EditText) reset.findViewById(R.id.et_code)).setText(sms.substring(sms.length() - 6));
        ((EditText) reset.findViewById(R.id.et_pwd)).setText("654321");
        ((EditText) reset.findViewById(R.id.et_pwd2)).setText("654321");
        click(reset.findViewById(R.id.tv_reset_pwd));
        assertTrue(reset.isFinishing());
        assertFalse(dialog().isShowing()); // the waiting dialog is gone
        // After 59 seconds of looper time the countdown is over and the button is enabled with its
        // label back.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        // Logging in with the new password shows the reset took effect.
        logIn("13800000001", "654321");
    }

    @Test
    public void theAdConfigAndThePrivacyPageComeFromTheAppServer() throws Exception {
        startServer();
        MainActivity home = start(MainActivity.class); // fetches the ad config at every start
        waitFor(() -> !AdUtils.isShowAd()); // it lists this channel and version

        AutoLinkTextView text = find(dialog().findViewById(android.R.id.content), AutoLinkTextView.class);
        Spanned spanned = (Spanned) text.getText();
        // Clicking the first ClickableSpan in the dialog's text starts WebViewActivity with the
        // page address in its url extra.
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(text);
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The address is fetched over HTTP: status 200 and a page containing 隐私政策 show it comes
        // from the app server.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(page.getStringExtra("url")).openConnection();
        assertEquals(200, c.getResponseCode());
        assertTrue(new String(c.getInputStream().readAllBytes(), "UTF-8").contains("隐私政策"));
    }
}
