/*
 * Wraps a JMessage Message as a CustomMessage by handing it to the parent constructor.
 */
package com.bririvan.fcassistant.imcustomer.custom;

import cn.jpush.im.android.api.model.Message;

import com.bririvan.fcassistant.imuikit.msg.CustomMessage;

public class WebMessage extends CustomMessage {

    public WebMessage(Message msg){
        super(msg);
    }

}
