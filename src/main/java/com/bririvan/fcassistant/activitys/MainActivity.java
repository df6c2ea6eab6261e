/*
 * Home screen: a grid of tiles that open the app's other screens, plus an agreement dialog, an
 * update check, an interstitial ad and an unread-message badge. initView builds all of this once.
 * onResume posts FinishAllEvent to close the other pages and refreshes the badge on the tile kept
 * in msgMenu. Back does not finish the activity; it moves the task to the background and sets
 * clickBack, and the next onRestart shows the ad once and clears the flag.
 */
package com.bririvan.fcassistant.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.GridLayout;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.ad.TTBannerAd;
import com.bririvan.fcassistant.ad.TTInteractionAd;
import com.bririvan.fcassistant.activitys.assistant.AssistantActivity;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.bean.MainMenuInfo;
import com.bririvan.fcassistant.bean.ShareMsg;
import com.bririvan.fcassistant.cache.GOST_2708_75Cache;
import com.bririvan.fcassistant.event.FinishAllEvent;
import com.bririvan.fcassistant.imcustomer.message.LoginActivity;
import com.bririvan.fcassistant.imcustomer.message.MessageActivity;
import com.bririvan.fcassistant.imuikit.util.IMUtils;
import com.bririvan.fcassistant.util.AdUtils;
import com.bririvan.fcassistant.util.EventBusUtils;
import com.bririvan.fcassistant.util.ShareUtil;
import com.bririvan.fcassistant.util.SpTools;
import com.bririvan.fcassistant.util.UIUtil;
import com.bririvan.fcassistant.util.UpdateManager;
import com.bririvan.fcassistant.view.FCMenuView;
import com.luseen.autolinklibrary.AutoLinkMode;
import com.luseen.autolinklibrary.AutoLinkOnClickListener;
import com.luseen.autolinklibrary.AutoLinkTextView;

import org.greenrobot.eventbus.Subscribe;

import cn.jpush.im.android.api.JMessageClient;

public class MainActivity extends BaseTitleActivity {
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Preference key that stays false until the user taps 同意 in the agreement dialog; while it is
     * false, the dialog opens on every initView.
     */
    private static final String IS_ACCEPT_XIEYI = "home_is_accept_xieyi233";


    private TTBannerAd ttBannerAd;
    private TTInteractionAd ttInteractionAd;
    private FCMenuView msgMenu;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getResources().getString(R.string.app_name));
        getSupportActionBar().setHomeButtonEnabled(false);


        toolbar.setNavigationIcon(null);

        initMenus();
        initAutoUpload();
        // The interstitial is created and loaded only when ads are enabled; otherwise
        // ttInteractionAd stays null, and later uses check for that.
        if (AdUtils.isShowAd()) {
            ttInteractionAd = new TTInteractionAd(this, "945273140");
            ttInteractionAd.loadExpressAd();
        }
        AdUtils.refreshAdConfig();
        showMianZeXieyi();

        // When the stored standard is the ГOCT 2708-75 entry, its data is loaded now. The default
        // value keeps this false until another standard is saved.
        if (SpTools.getString("select_biaozhun_key", "GB/T4814-2013(新)").equals("ГOCT 2708-75(俄罗斯)")) {
            GOST_2708_75Cache.loadData(this, null);
        }
    }


    /**
     * The home tiles, each opening its screen; 消息 opens the login first when nobody is logged in,
     * 分享 the share sheet for the app.
     */
    private void initMenus() {
        MainMenuInfo[] menus = {
                new MainMenuInfo(R.drawable.menu_calculator, "材积计算器"),
                new MainMenuInfo(R.drawable.menu_assistant, "检尺助手"),
                new MainMenuInfo(R.drawable.menu_volume_chart, "材积表"),
                new MainMenuInfo(R.drawable.menu_message, "消息"),
                new MainMenuInfo(R.drawable.menu_setting, "设置"),
                new MainMenuInfo(R.drawable.menu_share, "分享"),
                new MainMenuInfo(R.drawable.menu_sao, "扫一扫"),
                new MainMenuInfo(R.drawable.menu_shang, "感谢捐助")};
        // Must stay parallel to menus: the tile at index i opens screens[i], so reordering one
        // array without the other pairs titles with the wrong targets.
        Class<?>[] screens = {CalculatorActivity.class, AssistantActivity.class, VolumeChartActivity.class, MessageActivity.class,
                SettingActivity.class, ShareActivity.class, SaoActivity.class, ShangActivity.class};
        GridLayout gl_menu = (GridLayout) findViewById(R.id.gl_menu);
        for (int i = 0; i < menus.length; i++) {
            // Copied into a final local so each click listener keeps its own target class.
            final Class<?> screen = screens[i];
            FCMenuView menu = new FCMenuView(this);
            menu.setMenuItem(menus[i]);
            menu.setOnMenuClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (screen == ShareActivity.class) {
                        ShareUtil.showShare(MainActivity.this, appShareMsg());
                    } else {
                        // The message tile opens LoginActivity instead when IMUtils reports no
                        // login; every other tile starts its screen directly.
                        startActivity(new Intent(MainActivity.this, screen == MessageActivity.class && !IMUtils.isLogin() ? LoginActivity.class : screen));
                    }
                }
            });
            // Width 0 with column weight 1 gives every column an equal share of the grid width.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            params.width = 0;
            gl_menu.addView(menu, params);
            // Kept so onResume can set the unread count on this tile.
            if (screen == MessageActivity.class) {
                msgMenu = menu;
            }
        }
    }

    /** The app's page and icon on the app's server. */
    private ShareMsg appShareMsg() {
        ShareMsg shareMsg = new ShareMsg();
        shareMsg.share_url = getString(R.string.app_server) + "/share/index.html";
        shareMsg.share_image_url = getString(R.string.app_server) + "/share/icon.png";
        shareMsg.share_title = getString(R.string.app_name);
        shareMsg.share_desc = "原木材积计算、检尺收料、材积表";
        return shareMsg;
    }

    private void initAutoUpload() {
        UpdateManager.autoUpdate(this, getResources().getColor(R.color.color_zhuti));
    }


    /**
     * The tint is applied to the wrapped drawable that is returned, so callers must use that
     * result rather than the drawable they passed in.
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }


    /**
     * Overrides the inherited handler with an empty body, so the FinishAllEvent this screen posts
     * in onResume does nothing here.
     */
    @Subscribe
    @Override
    public void onEvent(FinishAllEvent event) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        //finish所有页面
        EventBusUtils.post(new FinishAllEvent());
        // msgMenu is set in initMenus, so this assumes initView has run. The badge shows 0 while
        // logged out, without querying the message client.
        msgMenu.setUnReadMsgCount(IMUtils.isLogin() ? JMessageClient.getAllUnReadMsgCount() : 0);
    }


    /**
     * Set only by onBackPressed and cleared by onRestart, so the ad shows once for each Back.
     */
    boolean clickBack = false;

    private void showMianZeXieyi() {
        if (!SpTools.getBoolean(IS_ACCEPT_XIEYI, false)) {
            AutoLinkTextView textView = new AutoLinkTextView(this);
            textView.addAutoLinkMode(AutoLinkMode.MODE_CUSTOM);
            // No extra spacing, with a 1.2 line-height multiplier.
            textView.setLineSpacing(UIUtil.dip2px(0), 1.2f);
            // The custom regex makes only the bracketed agreement title in the text below
            // clickable.
            textView.setCustomRegex("《用户服务协议和隐私政策》");//设置正则表达式
            textView.setTextColor(0xff212325);
            textView.setTextSize(14);
            int p = UIUtil.dip2px(12);
            textView.setPadding(p, p, p, p);
            textView.setAutoLinkText("1、本软件计算结果仅供参考，我们不对计算结果做任何承诺。\n" +
                    "2、建议您在使用本软件前，请先自行验算计算结果，若存在偏差或错误请及时与我们联系修改。\n" +
                    "3、您使用本软件计算产生的任何损失或商业纠纷我们不承担任何责任。\n" +
                    "4、本软件所用资源均来源于网络，若您发现本软件侵犯了您的合法权益请及时与我们联系更正。\n" +
                    "5、若您继续使用本软件则默认您已接受本协议内容。\n" +
                    "6、详细内容请查看《用户服务协议和隐私政策》。\n");
            textView.setAutoLinkOnClickListener(new AutoLinkOnClickListener() {
                @Override
                public void onAutoLinkTextClick(AutoLinkMode mode, String s) {
                    // Opens the policy page in WebViewActivity, passing its address as the "url"
                    // extra.
                    if (mode == AutoLinkMode.MODE_CUSTOM) {
                        Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                        intent.putExtra("url", getString(R.string.app_server) + "/privacy/policy.txt");
                        startActivity(intent);
                    }
                }
            });
            // The dialog can't be cancelled, so the user must choose: 不同意 finishes this activity,
            // and 同意 stores the flag so the dialog is skipped from then on.
            new AlertDialog.Builder(MainActivity.this)
                    .setCancelable(false)
                    .setTitle("服务协议和隐私政策")
                    .setView(textView)
                    .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SpTools.setBoolean(IS_ACCEPT_XIEYI, true);
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onBackPressed() {
        // The task goes to the background with this instance kept alive, so coming back runs
        // onRestart on the same activity.
        clickBack = true;
        moveTaskToBack(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when ads were off at start.
        if (ttInteractionAd != null) {
            ttInteractionAd.onDestroy();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("TTInteractionAd", "onRestart onRestart");
        // Only a restart after Back shows the ad; returning from another screen leaves clickBack
        // false.
        if (clickBack) {
            clickBack = false;
            if (ttInteractionAd != null) {
                ttInteractionAd.showInteractionExpressAd();
            }
        }
    }

    /**
     * Asks whether to exit; 是 finishes this activity, and 否 only closes the dialog.
     */
    private void showCloseDialog() {

        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("是否退出木材助手？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create()
                .show();
    }

}
