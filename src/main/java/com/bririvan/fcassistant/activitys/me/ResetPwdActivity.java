/*
 * Resets an account password by phone verification: getCode checks the phone number, asks
 * SignInService to send a code and on success starts a countdown on tv_get_code, while resetPwd
 * checks all four fields before sending phone, code and new password. Both requests show a waiting
 * dialog and dismiss it in the callback. The countdown shares c_time with codeRunnable, which
 * reposts itself on App.handler every second until the count reaches zero.
 */
package com.bririvan.fcassistant.activitys.me;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.server.SignInService;

import cn.jpush.im.api.BasicCallback;

public class ResetPwdActivity extends BaseTitleActivity {

    /**
     * Countdown length in seconds before another code can be requested.
     */
    private static final int TIME = 60;

    /**
     * Seconds left; set to TIME on each successful send and lowered by codeRunnable on every run.
     */
    private int c_time;

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.et_pwd2)
    EditText et_pwd2;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("重置密码");
    }


    @OnClick(R.id.tv_reset_pwd)
    void resetPwd() {
        String phone = et_phone.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        String pwd = et_pwd.getText().toString().trim();
        String pwd2 = et_pwd2.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            toastShort("请输入手机号");
            return;
        }
        // Only the length is checked: exactly 11 characters after trimming.
        if (phone.length() != 11) {
            toastShort("手机号格式不正确");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            toastShort("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            toastShort("请输入密码");
            return;
        }
        // pwd is known to be non-empty here, so a blank confirmation also fails this check.
        if (!pwd.equals(pwd2)) {
            toastShort("两次输入的密码不一致");
            return;
        }
        showWaitingDialog();
        SignInService.resetPassword(phone, code, pwd, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                dismissWaitingDialog();
                // A response code of 0 means success; any other code shows the returned message
                // after the failure prefix.
                if (responseCode == 0) {
                    toastShort("密码已重置");
                    finish();
                } else {
                    toastShort("重置失败：" + responseMessage);
                }
            }
        });
    }


    @OnClick(R.id.tv_get_code)
    void getCode() {
        String phone = et_phone.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            toastShort("请输入手机号");
            return;
        }
        if (phone.length() != 11) {
            toastShort("手机号格式不正确");
            return;
        }
        showWaitingDialog();
        SignInService.sendCode(phone, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                dismissWaitingDialog();
                if (responseCode == 0) {
                    toastShort("验证码已发送");
                    // With c_time at 60, the first run decrements at once, so the button reads 59s
                    // immediately and counts down to 1s before re-enabling.
                    c_time = TIME;
                    // Posted without delay so the countdown appears as soon as the send succeeds.
                    App.handler.post(codeRunnable);
                } else {
                    toastShort("获取验证码失败");
                }
            }
        });
    }




    private Runnable codeRunnable=new Runnable() {
        @Override
        public void run() {
            // Decrement happens before the test, e.g. from 1 it drops to 0 and takes the re-enable
            // branch without reposting.
            c_time--;
            // Using <= also stops the loop if c_time is already zero or below when the runnable
            // runs.
            if (c_time<=0) {
                tv_get_code.setEnabled(true);
                tv_get_code.setText("获取验证码");
            }else {
                // The button stays disabled while counting, so getCode cannot be triggered again
                // until the countdown ends.
                tv_get_code.setEnabled(false);
                tv_get_code.setText(c_time+"s");
                App.handler.postDelayed(codeRunnable,1000);
            }
        }
    };
}
