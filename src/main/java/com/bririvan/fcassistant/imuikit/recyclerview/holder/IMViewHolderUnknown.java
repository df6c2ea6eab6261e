/*
 * Fallback row for message types the app cannot display. It inflates nim_message_item_unknown and
 * shows the same fixed notice for every message.
 */
package com.bririvan.fcassistant.imuikit.recyclerview.holder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.imuikit.recyclerview.BaseIMViewHolder;

public class IMViewHolderUnknown extends BaseIMViewHolder {
    private TextView tv_text_msg;

    public IMViewHolderUnknown(@NonNull View itemView) {
        super(itemView);

    }

    @Override
    protected void inflateContentView() {
        tv_text_msg = view.findViewById(R.id.tv_text_msg);
    }

    @Override
    protected void bindContentView() {
       // The text does not depend on the message. It reads, in Chinese, "Unknown message, please
       // upgrade the App to view it."
       tv_text_msg.setText("未知消息，请升级App后查看");
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_unknown;
    }

}
