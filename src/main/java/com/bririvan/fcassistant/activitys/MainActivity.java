package com.bririvan.fcassistant.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.ad.TTBannerAd;
import com.bririvan.fcassistant.ad.TTInteractionAd;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.cache.u413OCT_2708_75Cache;
import com.bririvan.fcassistant.event.FinishAllEvent;
import com.bririvan.fcassistant.util.AdUtils;
import com.bririvan.fcassistant.util.EventBusUtils;
import com.bririvan.fcassistant.util.SpTools;
import com.bririvan.fcassistant.util.UIUtil;
import com.bririvan.fcassistant.util.UpdateManager;
import com.luseen.autolinklibrary.AutoLinkMode;
import com.luseen.autolinklibrary.AutoLinkOnClickListener;
import com.luseen.autolinklibrary.AutoLinkTextView;

import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseTitleActivity {
    private static final String TAG = MainActivity.class.getSimpleName();
    private static final String IS_ACCEPT_XIEYI = "home_is_accept_xieyi233";


    private TTBannerAd ttBannerAd;
    private TTInteractionAd ttInteractionAd;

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

        initAutoUpload();
        if (AdUtils.isShowAd()) {
            // The interaction ad is created only when ads are enabled. Every later use checks it
            // for null.
            ttInteractionAd = new TTInteractionAd(this, "945273140");
            ttInteractionAd.loadExpressAd();
        }
        AdUtils.refreshAdConfig();
        showMianZeXieyi();

        // Falls back to the GB/T standard when no choice is stored. The cache is preloaded only
        // when the stored choice is exactly the ГOCT string.
        if (SpTools.getString("select_biaozhun_key", "GB/T4814-2013(新)").equals("ГOCT 2708-75(俄罗斯)")) {
            u413OCT_2708_75Cache.loadData(this, null);
        }
    }


    private void initAutoUpload() {
        UpdateManager.autoUpdate(this, getResources().getColor(R.color.color_zhuti));
    }


    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        // The tint is applied to the wrapped drawable, so callers must use the returned object,
        // not the one passed in.
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }


    /**
     * This override is empty, so MainActivity takes no action on the FinishAllEvent it posts
     * itself.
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
    }


    boolean clickBack = false;

    private void showMianZeXieyi() {
        // The flag is saved only on "agree", so the dialog keeps appearing on each launch until
        // the user accepts.
        if (!SpTools.getBoolean(IS_ACCEPT_XIEYI, false)) {
            AutoLinkTextView textView = new AutoLinkTextView(this);
            textView.addAutoLinkMode(AutoLinkMode.MODE_CUSTOM);
            textView.setLineSpacing(UIUtil.dip2px(0), 1.2f);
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
                    if (mode == AutoLinkMode.MODE_CUSTOM) {
                        Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                        intent.putExtra("url", "https://app-config.example/privacy/policy.txt");
                        startActivity(intent);
                    }
                }
            });
            // Not cancelable: the user must either agree or refuse, and refusing finishes the
            // activity.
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
        // Back sends the task to the background instead of finishing, and the flag marks that for
        // onRestart.
        clickBack = true;
        moveTaskToBack(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ttInteractionAd != null) {
            ttInteractionAd.onDestroy();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("TTInteractionAd", "onRestart onRestart");
        // The interaction ad is shown only when the user returns after pressing back, not after
        // coming back from other pages.
        if (clickBack) {
            clickBack = false;
            if (ttInteractionAd != null) {
                ttInteractionAd.showInteractionExpressAd();
            }
        }
    }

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
