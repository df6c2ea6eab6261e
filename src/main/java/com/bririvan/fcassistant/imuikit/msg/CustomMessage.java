/*
 * Base type for custom message wrappers; its constructor accepts a message but keeps nothing.
 */
package com.bririvan.fcassistant.imuikit.msg;

import cn.jpush.im.android.api.model.Message;

public class CustomMessage {

    public CustomMessage(Message msg){
    }
}
