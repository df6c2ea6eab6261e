/*
 * Sends a friend request to the user named by the username_extra intent extra. The input box
 * starts with a greeting built from the current user's display name, and the title bar's send
 * button passes the trimmed text to the IM contact manager as the reason. A waiting dialog covers
 * the request and is dismissed in the callback. The screen closes only when the response code is
 * 0; otherwise it stays open and shows a failure toast.
 */
package com.bririvan.fcassistant.imcustomer.message;

import android.view.View;
import android.widget.EditText;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseTitleActivity;

import cn.jpush.im.android.api.ContactManager;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

/**
 * The friend invitation to username_extra, with a reason.
 */
public class SendInvitationRequestActivity extends BaseTitleActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_get_input;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("好友请求");
        final EditText et_input = (EditText) findViewById(R.id.et_input);
        et_input.setText("我是" + JMessageClient.getMyInfo().getDisplayName());
        addTextButtonRight("发送", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWaitingDialog();
                ContactManager.sendInvitationRequest(getIntent().getStringExtra("username_extra"), null,
                        et_input.getText().toString().trim(), new BasicCallback() {
                            @Override
                            public void gotResult(int responseCode, String responseMessage) {
                                dismissWaitingDialog();
                                if (responseCode == 0) {
                                    toastShort("好友请求已发送");
                                    // Finishing only on success leaves the edited reason in place,
                                    // so the user can press send again after a failure.
                                    finish();
                                } else {
                                    toastShort("发送失败");
                                }
                            }
                        });
            }
        });
    }
}
