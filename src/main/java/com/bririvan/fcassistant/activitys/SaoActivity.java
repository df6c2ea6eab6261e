/*
 * Screen titled "scan" with a single button whose click handler starts the WeChat login through
 * WXUtil.
 */
package com.bririvan.fcassistant.activitys;

import butterknife.OnClick;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.util.WXUtil;

public class SaoActivity extends BaseTitleActivity {
    @Override
    protected int getContentViewId() {
        return R.layout.activity_sao_yi_sao;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("扫一扫");

    }

    @OnClick(R.id.bt_wechat_login)
    void wechatLogin() {
        WXUtil.loginByWX(this);
    }
}
