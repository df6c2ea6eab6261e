/*
 * Shows one chat message read-only, reusing the text input layout with its field disabled. The
 * isGroup extra picks either a group conversation by from_gid or a single conversation by
 * from_username, and msgid selects the message within it. A text message shows the sender's name
 * and its text. Any other content type shows the sender with the caller's msg_type extra in
 * brackets.
 */
package com.bririvan.fcassistant.imcustomer.message;

import android.widget.TextView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseTitleActivity;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

/**
 * The message that the extras name: its sender and, for a text, its text.
 */
public class ShowMessageActivity extends BaseTitleActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_get_input;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("消息");
        Conversation conversation = getIntent().getBooleanExtra("isGroup", false)
                ? JMessageClient.getGroupConversation(getIntent().getLongExtra("from_gid", 0))
                : JMessageClient.getSingleConversation(getIntent().getStringExtra("from_username"));
        // A null conversation short-circuits to a null message, so the not-found text covers a
        // missing conversation as well as a missing message.
        Message message = conversation == null ? null : conversation.getMessage(getIntent().getIntExtra("msgid", 0));
        TextView et_input = (TextView) findViewById(R.id.et_input);
        et_input.setEnabled(false);
        if (message == null) {
            et_input.setText("消息不存在");
        } else if (message.getContentType() == ContentType.text) {
            et_input.setText(message.getFromUser().getDisplayName() + "：" + ((TextContent) message.getContent()).getText());
        } else {
            et_input.setText(message.getFromUser().getDisplayName() + "：[" + getIntent().getStringExtra("msg_type") + "]");
        }
    }
}
