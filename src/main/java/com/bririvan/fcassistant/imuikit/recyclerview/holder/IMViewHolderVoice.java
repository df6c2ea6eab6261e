/*
 * Voice message row. It supplies the nim_message_item_voice layout to BaseIMViewHolder, but
 * inflateContentView and bindContentView are empty, so this class binds no message data into that
 * layout.
 */
package com.bririvan.fcassistant.imuikit.recyclerview.holder;

import android.support.annotation.NonNull;
import android.view.View;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.imuikit.recyclerview.BaseIMViewHolder;

public class IMViewHolderVoice extends BaseIMViewHolder {

    public IMViewHolderVoice(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_voice;
    }


    @Override
    protected void inflateContentView() {

    }

    @Override
    protected void bindContentView() {

    }
}
