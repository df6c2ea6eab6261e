/*
 * Chat action tile that shows only a location name and icon. It keeps the null click listener set
 * by the base initView, so tapping it starts nothing.
 */
package com.bririvan.fcassistant.imuikit.action;

import android.app.Activity;

import cn.jpush.im.android.api.model.Conversation;

import com.bririvan.fcassistant.R;

public class IMActionLocation extends IMChatActionBase {

    public IMActionLocation(Activity fragment, Conversation conversation) {
        super(fragment, conversation);
    }

    @Override
    protected void initView() {
        super.initView();
        setName("位置");
        setImageResource(R.drawable.icon_location);
    }

}
