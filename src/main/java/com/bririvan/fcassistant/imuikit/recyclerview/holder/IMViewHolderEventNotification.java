/*
 * Renders an event notification message as a single centred line of text taken from the message's
 * event text. inflateContentView caches the TextView from the nim_message_item_event_notifacation
 * layout, and bindContentView fills it. The remaining overrides mark the row as a middle item with
 * no head image and no nickname, and return 0 for both bubble backgrounds.
 */
package com.bririvan.fcassistant.imuikit.recyclerview.holder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.enums.ContentType;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.imuikit.recyclerview.BaseIMViewHolder;

public class IMViewHolderEventNotification extends BaseIMViewHolder {

    private TextView tv_msg;

    public IMViewHolderEventNotification(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_event_notifacation;
    }


    @Override
    protected void inflateContentView() {
        tv_msg = view.findViewById(R.id.tv_msg);
    }

    @Override
    protected void bindContentView() {
        // The content type check guards the cast. For any other type, the TextView keeps whatever
        // text this recycled row last showed.
        if (message.getContentType() == ContentType.eventNotification){
            EventNotificationContent eventNotificationContent = (EventNotificationContent)message.getContent();
            tv_msg.setText(eventNotificationContent.getEventText());
        }
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }
    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

    @Override
    protected boolean shouldDisplayNick() {
        return false;
    }
}
