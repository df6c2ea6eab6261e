/*
 * Shows the logged-in user's avatar, display name and user name, opens UserInfoActivity for that
 * account on tap, and logs out. onResume rereads the account info every time, so changes made in
 * UserInfoActivity appear on return.
 */
package com.bririvan.fcassistant.imcustomer.message;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.event.FinishAllEvent;
import com.bririvan.fcassistant.imuikit.IMUiKit;
import com.bririvan.fcassistant.imuikit.util.IMUtils;
import com.bririvan.fcassistant.util.EventBusUtils;
import com.bririvan.fcassistant.util.LoginUtils;

import java.io.File;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;

/**
 * My account: avatar, nickname and user name, the way to edit them, and logging out, which closes
 * the chat screens.
 */
public class PersionalActivity extends BaseTitleActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_persional;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("我的");
        findViewById(R.id.ll_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersionalActivity.this, UserInfoActivity.class);
                // The screen's own user name is passed, so UserInfoActivity opens the current
                // account.
                intent.putExtra(UserInfoActivity.USER_INFO_USER_NAME_EXTRA, JMessageClient.getMyInfo().getUserName());
                startActivity(intent);
            }
        });
        findViewById(R.id.tv_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // IMUtils and LoginUtils state is cleared before the JMessageClient session ends.
                // After that, FinishAllEvent is posted through EventBusUtils to every screen
                // subscribed to it.
                IMUtils.logout();
                LoginUtils.logout();
                JMessageClient.logout();
                toastShort("已退出登录");
                EventBusUtils.post(new FinishAllEvent());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserInfo me = JMessageClient.getMyInfo();
        // There is no user info without a session, so the views are left as they are.
        if (me == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_name)).setText(me.getDisplayName());
        ((TextView) findViewById(R.id.tv_desc)).setText("用户名：" + me.getUserName());
        File avatar = me.getAvatarFile();
        // Passes a null path when there is no avatar file. avatar_default is given for both of the
        // last two image arguments.
        IMUiKit.getImageLoadHelper().loadImage(this, avatar == null ? null : avatar.getAbsolutePath(),
                (ImageView) findViewById(R.id.iv_head), R.drawable.avatar_default, R.drawable.avatar_default);
    }
}
