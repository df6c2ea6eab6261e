/*
 * Shows the profile panel and routes its taps. Each onResume redraws the logout button, name,
 * subtitle, avatar and background from LoginUtils' login state. Logout ends the session in
 * LoginUtils, IMUtils and JMessageClient, then calls onResume directly to redraw the logged-out
 * view. The info row opens LoginActivity only when no one is logged in; the about, settings and
 * feedback rows each start their own activity.
 */
package com.bririvan.fcassistant.fragments;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.AboutActivity;
import com.bririvan.fcassistant.activitys.SettingActivity;
import com.bririvan.fcassistant.activitys.me.FeedbackActivity;
import com.bririvan.fcassistant.base.BaseFragment;
import com.bririvan.fcassistant.imcustomer.message.LoginActivity;
import com.bririvan.fcassistant.imuikit.util.IMUtils;
import com.bririvan.fcassistant.util.LoginUtils;

import cn.jpush.im.android.api.JMessageClient;

/**
 * 类描述：我的
 */
public class MeFragment extends BaseFragment {

    @BindView(R.id.tv_logout)
    TextView tv_logout;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.ll_info)
    LinearLayout ll_info;//点击登录
    @BindView(R.id.iv_mohu_bg)
    ImageView iv_mohu_bg;
    @BindView(R.id.fl_bg)
    FrameLayout fl_bg;


    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_main_me;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (LoginUtils.isLogin()) {
            tv_logout.setVisibility(View.VISIBLE);
            tv_name.setText(LoginUtils.getLoginUserNikename());
            tv_desc.setVisibility(View.VISIBLE);
            // 无头像时显示默认头像
            if (TextUtils.isEmpty(LoginUtils.getLoginUserAvatar())) {
                iv_avatar.setImageResource(R.drawable.avatar_default);
                fl_bg.setBackgroundColor(getResources().getColor(R.color.color_zhuti));
            }
        } else {
            // The logged-out branch resets the avatar and background every time, undoing any
            // logged-in look.
            tv_logout.setVisibility(View.GONE);
            tv_name.setText("点击登录");
            tv_desc.setVisibility(View.GONE);
            iv_avatar.setImageResource(R.drawable.avatar_default);
            fl_bg.setBackgroundColor(getResources().getColor(R.color.color_zhuti));
        }
    }

    @OnClick(R.id.ll_info)
    void ll_info() {
        // When a user is already logged in, the tap does nothing.
        if (!LoginUtils.isLogin()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.tv_logout)
    void tv_logout() {
        // Clears the app's login first, then the two IM sessions. onResume is called by hand
        // because logging out causes no lifecycle change that would redraw the panel.
        LoginUtils.logout();
        IMUtils.logout();
        JMessageClient.logout();
        onResume();
    }




    @OnClick(R.id.ll_about)
    void ll_about() {
        Intent intent = new Intent(getActivity(), AboutActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.ll_setting)
    void ll_setting() {
        Intent intent = new Intent(getActivity(), SettingActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.ll_feedback)
    void ll_feedback() {
        Intent intent = new Intent(getActivity(), FeedbackActivity.class);
        startActivity(intent);
    }
}
