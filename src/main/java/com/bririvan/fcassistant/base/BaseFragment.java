/*
 * Base for the app's fragments: it registers with the event bus in onCreate and unregisters in
 * onDestroy. onCreateView runs a fixed order of steps: the initCreateView hook, inflation of the
 * layout id from getFragmentViewId, ButterKnife binding, then initView and initData. Each step can
 * rely on the ones before it. A lazily created waiting dialog tied to the host activity is kept,
 * along with toast, screen-size and dp helpers.
 */
package com.bririvan.fcassistant.base;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.event.BaseFragmentEvent;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseFragment extends Fragment{

    private View contentView;
    private Dialog mWaitingDialog;

    @Subscribe
    public void onEvent(BaseFragmentEvent e) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 注册事件
        EventBusUtils.register(this);

        // init runs in onCreate, before any view exists; view work belongs in initView.
        init(savedInstanceState);
    }

    /**
     * 初始化其他配置，给子类重写
     */
    protected void init(Bundle savedInstanceState) {

    }

    /**
     * @return 自布局文件id
     */
    public abstract int getFragmentViewId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Runs before inflation, so the bound view fields are still unset at this point.
        initCreateView(inflater, container, savedInstanceState);

        // Inflated with a null parent, so the layout_ attributes on the root of the layout file
        // are not applied.
        contentView = inflater.inflate(getFragmentViewId(), null);
        // Binding must come after inflation and before initView, so annotated fields are set when
        // initView runs.
        ButterKnife.bind(this, contentView);

        initView();

        initData();

        return contentView;
    }

    /**
     * Returns null until onCreateView has run.
     */
    protected View getContentView() {
        return contentView;
    }

    /**
     * 初始化数据
     */
    protected void initData() {

    }

    /**
     * 初始化View
     */
    protected void initView() {

    }

    /**
     * 初始化其他配置，给子类重写
     */
    protected void initCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    /**
     * 短时间显示Toast提示
     */
    public void toastShort(String content) {
        Toast.makeText(this.getActivity(), content, Toast.LENGTH_SHORT).show();
    }

    /**
     * 长时间显示Toast提示
     */
    public void toastLong(String content) {
        Toast.makeText(this.getActivity(), content, Toast.LENGTH_LONG).show();
    }

    /**
     * 获得屏幕宽度
     */
    public int getScreenWidth() {
        int screenWidth;
        try {
            // Reading resources throws when the fragment is not attached to an activity; the
            // app-wide value is used then.
            Resources resources = this.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            screenWidth = dm.widthPixels;
        } catch (Exception e) {
            screenWidth = App.getScreenWidth();
        }

        return screenWidth;
    }

    /**
     * 获得屏幕高度
     */
    public int getScreenHeight() {
        int screenHeight;
        try {
            Resources resources = this.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            screenHeight = dm.heightPixels;
        } catch (Exception e) {
            screenHeight = App.getScreenHeight();
        }
        return screenHeight;
    }

    /**
     * 显示加载框
     *
     */
    public Dialog showWaitingDialog() {
        if (mWaitingDialog == null) {
            mWaitingDialog = DialogUtil.createWaitingDialog(this.getActivity());
        }
        if (mWaitingDialog.getContext() != null && !mWaitingDialog.isShowing()) {
            // getActivity() is used without a null check, so the fragment must be attached when
            // this is called.
            if (!this.getActivity().isFinishing()) {
                mWaitingDialog.show();
            }
        }
        return mWaitingDialog;
    }

    /**
     * 取消加载框
     */
    public void dismissWaitingDialog() {
        // As with showing, this needs the fragment attached; dismiss errors are logged, not
        // thrown.
        if (mWaitingDialog != null && mWaitingDialog.isShowing() && !this.getActivity().isFinishing()) {
            try {
                mWaitingDialog.dismiss();
            } catch (Exception e) {
                Log.w("BASE ACTIVITY", "Dismiss dialog error", e);
            }
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dip2px(float dpValue) {
        final float scale = this.getActivity().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 4 dp at density 1.5 gives 6.0 + 0.5, which truncates to 6
        // px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 注销事件
     */
    @Override
    public void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }



}
