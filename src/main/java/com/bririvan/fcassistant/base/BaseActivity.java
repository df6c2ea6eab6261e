/*
 * Base for the app's activities: it locks the screen to portrait, registers with the event bus in
 * onCreate and unregisters in onDestroy, and reports resume and pause to analytics. Subclasses do
 * their setup in init, which runs after registration and before onCreate returns. One waiting
 * dialog is created lazily and reused across show and dismiss calls. Toast, dp-to-px and
 * screen-size helpers are shared by all subclasses.
 */
package com.bririvan.fcassistant.base;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.event.FinishAllEvent;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.EventBusUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;

/**
 * 主要给子类重写init方法
 */
public class BaseActivity extends AppCompatActivity{

    private Dialog mWaitingDialog;

    /**
     * Every live activity that registered finishes when a single FinishAllEvent is posted, so the
     * app can close its whole stack at once.
     */
    @Subscribe
    public void onEvent(FinishAllEvent e) {
        this.finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置成竖屏显示
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 注册事件
        EventBusUtils.register(this);

        // Called after orientation and event registration are set up, so subclass setup can
        // already rely on both.
        init(savedInstanceState);
    }

    /**
     * 初始化其他配置，给子类重写
     */
    protected void init(Bundle savedInstanceState) {

    }

    // 友盟统计
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 长时间显示Toast提示
     */
    public void toastLong(String content) {
        Toast.makeText(this, content, Toast.LENGTH_LONG).show();
    }

    /**
     * 短时间显示Toast提示
     */
    public void toastShort(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * 注销事件
     */
    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        // A waiting dialog left up while finishing goes with the activity.
        if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }
        super.onDestroy();
    }



    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dip2px(float dpValue) {
        // The density comes from the application's resources rather than this activity's.
        final float scale = App.app.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获得屏宽
     */
    public int getScreenWidth() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    /**
     * 获得屏高
     */
    public int getScreenHeight() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    /**
     * 显示加载框
     *
     */
    public Dialog showWaitingDialog() {
        // The dialog is created once; later calls only show the same instance again.
        if (mWaitingDialog == null) {
            mWaitingDialog = DialogUtil.createWaitingDialog(this);
        }
        if (mWaitingDialog.getContext() != null && !mWaitingDialog.isShowing()) {
            // Showing is skipped while the activity is finishing, because its window is about to
            // go away.
            if (!isFinishing()) {
                mWaitingDialog.show();
            }
        }
        return mWaitingDialog;
    }

    /**
     * 取消加载框
     */
    public void dismissWaitingDialog() {
        // Dismissal is skipped while finishing, since onDestroy dismisses the dialog then; any
        // exception from dismiss is logged, not thrown.
        if (mWaitingDialog != null && mWaitingDialog.isShowing() && !isFinishing()) {
            try {
                mWaitingDialog.dismiss();
            } catch (Exception e) {
                Log.w("BASE ACTIVITY", "Dismiss dialog error", e);
            }
        }
    }

    /**
     * 获取颜色(颜色兼容)
     */
    @SuppressWarnings("deprecation")
    public int getCompactColor(@ColorRes int res) {
        // Zero or negative ids are rejected before any color lookup.
        if (res <= 0) {
            throw new IllegalArgumentException("resource id can not be less 0");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.getColor(res);
        }
        return this.getResources().getColor(res);
    }
}
