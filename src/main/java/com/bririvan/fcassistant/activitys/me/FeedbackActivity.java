/*
 * Collects feedback text and posts it with OkHttpUtils to the /feedback path of the server named
 * by the app_server string. The title-bar submit button checks the text and shows a waiting
 * dialog, which both callbacks dismiss. Only a successful response closes the screen.
 */
package com.bririvan.fcassistant.activitys.me;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.util.LoginUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * The user writes feedback and sends it to the app's server; an empty text is refused.
 */
public class FeedbackActivity extends BaseTitleActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("意见反馈");
        final EditText et_content = (EditText) findViewById(R.id.et_content);
        addTextButtonRight("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input made only of whitespace is refused like empty input.
                String content = et_content.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    toastShort("请输入反馈内容");
                    return;
                }
                showWaitingDialog();
                // Sends the logged-in user's phone, or an empty string when nobody is logged in.
                OkHttpUtils.post()
                        .url(getString(R.string.app_server) + "/feedback")
                        .addParams("content", content)
                        .addParams("user", LoginUtils.isLogin() ? LoginUtils.getLoginUserPhone() : "")
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                dismissWaitingDialog();
                                toastShort("提交失败，请稍后再试");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                dismissWaitingDialog();
                                toastShort("感谢您的反馈");
                                finish();
                            }
                        });
            }
        });
    }
}
