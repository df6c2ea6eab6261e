/*
 * Adapter for the one-to-one chat message list. It passes the activity, RecyclerView and message
 * list straight to BaseIMChatAdapter and overrides nothing, so all of its behaviour comes from
 * that base class.
 */
package com.bririvan.fcassistant.imuikit.recyclerview.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import cn.jpush.im.android.api.model.Message;

import com.bririvan.fcassistant.imuikit.recyclerview.BaseIMChatAdapter;

import java.util.List;

public class SingleChatAdapter extends BaseIMChatAdapter {
    private static final long LONG_CLICK_TIME = 500;

    public SingleChatAdapter(Activity activity, RecyclerView recyclerView, List<Message> messageList) {
        super(activity, recyclerView, messageList);
    }



}
