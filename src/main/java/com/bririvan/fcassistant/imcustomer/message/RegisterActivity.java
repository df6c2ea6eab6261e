/*
 * Checks the form and registers the account with JMessageClient.register. On success it returns
 * RESULT_OK carrying the user name and password as extras and finishes, so the caller can log in
 * with them.
 */
package com.bririvan.fcassistant.imcustomer.message;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseTitleActivity;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

/**
 * Makes an account and hands its name and password back to LoginActivity, which logs in with them.
 */
public class RegisterActivity extends BaseTitleActivity {
    /**
     * Result keys; the caller reads the name and password from these.
     */
    public static final String USER_NAME_EXTRA = "user_name_extra";
    public static final String PASSWORD_EXTRA = "password_extra";

    @BindView(R.id.et_user_name)
    EditText et_user_name;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.et_pwd2)
    EditText et_pwd2;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("注册");
    }

    @OnClick(R.id.btn_register)
    void register() {
        // Both fields are trimmed, so surrounding spaces are never part of the registered name or
        // password.
        final String username = et_user_name.getText().toString().trim();
        final String pwd = et_pwd.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            toastShort("请输入用户名");
            return;
        }
        // The length is counted after trimming: "12345" is rejected and "123456" passes.
        if (pwd.length() < 6) {
            toastShort("密码至少6位");
            return;
        }
        // The confirmation is trimmed the same way before it is compared.
        if (!pwd.equals(et_pwd2.getText().toString().trim())) {
            toastShort("两次输入的密码不一致");
            return;
        }
        showWaitingDialog();
        JMessageClient.register(username, pwd, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                // The dialog is dismissed before either branch. Any non-zero code is reported with
                // the name-already-taken message.
                dismissWaitingDialog();
                if (responseCode == 0) {
                    toastShort("注册成功");
                    setResult(RESULT_OK, new Intent().putExtra(USER_NAME_EXTRA, username).putExtra(PASSWORD_EXTRA, pwd));
                    finish();
                } else {
                    toastShort("注册失败，该用户名已被使用");
                }
            }
        });
    }
}
