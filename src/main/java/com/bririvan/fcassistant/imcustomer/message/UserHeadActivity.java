/*
 * Shows a user's avatar as the target of a shared-element transition named user_head_share, and a
 * tap reverses that transition. The user is fetched by the USER_NAME_EXTRA extra. The avatar
 * file's path goes to the app's image loader, with the default avatar passed for both of its
 * fallback images.
 */
package com.bririvan.fcassistant.imcustomer.message;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.ImageView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseActivity;
import com.bririvan.fcassistant.imuikit.IMUiKit;

import java.io.File;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.UserInfo;

/**
 * The user's avatar, full screen; a tap closes it.
 */
public class UserHeadActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        final ImageView iv_image = (ImageView) findViewById(R.id.iv_image);
        ViewCompat.setTransitionName(iv_image, "user_head_share");
        iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                supportFinishAfterTransition();
            }
        });
        JMessageClient.getUserInfo(getIntent().getStringExtra("USER_NAME_EXTRA"), new GetUserInfoCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage, UserInfo userInfo) {
                // A failed lookup gives a null user, and a user may have no avatar file. Both
                // cases end as a null path passed to the loader.
                File avatar = userInfo == null ? null : userInfo.getAvatarFile();
                IMUiKit.getImageLoadHelper().loadImage(UserHeadActivity.this, avatar == null ? null : avatar.getAbsolutePath(),
                        iv_image, R.drawable.avatar_default, R.drawable.avatar_default);
            }
        });
    }
}
