/*
 * Signs a user in to the JMessage IM service from a user-name and password form. login() checks
 * both fields, shows a waiting dialog and calls JMessageClient.login. On success the credentials
 * and profile are written to IMUtils and LoginUtils and RESULT_OK is set; MessageActivity opens
 * only when no activity started this one for a result. A registration started from here returns
 * its credentials through onActivityResult, which fills the form and calls login() itself.
 */
package com.bririvan.fcassistant.imcustomer.message;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.me.ResetPwdActivity;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.imuikit.util.IMUtils;
import com.bririvan.fcassistant.util.AdUtils;
import com.bririvan.fcassistant.util.LoginUtils;

public class LoginActivity extends BaseTitleActivity {
    @BindView(R.id.et_user_name)
    EditText et_user_name;
    @BindView(R.id.et_pwd)
    EditText et_pwd;

    @BindView(R.id.fl_ad_content)
    FrameLayout fl_ad_content;

    private static final  String TAG = "LoginActivity";
    /**
     * Links the registration launch to its result in onActivityResult; any other request code is
     * ignored there.
     */
    private static final int REGISTER_REQUESTCODE = 1;

    private String  posId;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("登录");

        AdUtils.isShowAd();
    }

    @OnClick(R.id.tv_register)
    void register() {
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivityForResult(intent, REGISTER_REQUESTCODE);
    }

    /**
     * A new account comes back from RegisterActivity and is logged in.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REGISTER_REQUESTCODE && resultCode == RESULT_OK) {
            // The fields are filled before login() is called because login() reads its input from
            // them, not from the intent.
            et_user_name.setText(data.getStringExtra(RegisterActivity.USER_NAME_EXTRA));
            et_pwd.setText(data.getStringExtra(RegisterActivity.PASSWORD_EXTRA));
            login();
        }
    }

    @OnClick(R.id.tv_reset_pwd)
    void resetPwd() {
        startActivity(new Intent(this, ResetPwdActivity.class));
    }

    @OnClick(R.id.btn_login)
    void login() {
        // Trimming makes input of only spaces count as empty: "  " becomes "", so the first check
        // below shows a toast and stops.
        final String username = et_user_name.getText().toString().trim();
        final String pwd = et_pwd.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            toastShort("请输入用户名");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            toastShort("请输入密码");
            return;
        }
        // The dialog is dismissed first thing in the callback, so it closes on both success and
        // failure.
        showWaitingDialog();
        JMessageClient.login(username, pwd, new BasicCallback() {

            @Override
            public void gotResult(int responseCode, String LoginDesc) {
                dismissWaitingDialog();
                // A response code of 0 is treated as success; any other code only shows the
                // failure toast and leaves the screen open with its input.
                if (responseCode == 0) {
                    toastShort("登录成功");
                    // The login is stored only after it succeeds, the password left out;
                    // finish() takes the login screen off the back stack.
                    IMUtils.setLogin(true);
                    IMUtils.setLoginUserName(username);
                    IMUtils.setLoginUserPwd(pwd);
                    // The same login for the screens that read LoginUtils (Me page, server list).
                    UserInfo me = JMessageClient.getMyInfo();
                    LoginUtils.setLogin(true);
                    // The user id is narrowed from long to int for LoginUtils, and a profile with
                    // no avatar file stores an empty path rather than null.
                    LoginUtils.setLoginInfo((int) me.getUserID(), username, pwd, me.getDisplayName(),
                            me.getAvatarFile() == null ? "" : me.getAvatarFile().getAbsolutePath());
                    // A caller that waits for the login gets it back; otherwise the messages open.
                    setResult(RESULT_OK);
                    if (getCallingActivity() == null) {
                        Intent intent = new Intent(LoginActivity.this, MessageActivity.class);
                        startActivity(intent);
                    }
                    finish();
                } else {
                    toastShort("登录失败");
                }
            }
        });
    }
}
