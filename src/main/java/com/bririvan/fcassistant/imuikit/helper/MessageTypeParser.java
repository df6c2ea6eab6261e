/*
 * Contract mapping an IM Message to the CustomMessage subclass that represents it; TYPE_UNKNOWN
 * marks unrecognized types.
 */
package com.bririvan.fcassistant.imuikit.helper;

import cn.jpush.im.android.api.model.Message;

import com.bririvan.fcassistant.imuikit.msg.CustomMessage;

public interface MessageTypeParser {

    int TYPE_UNKNOWN = -1;

    Class<? extends CustomMessage> parserCustomMessageType(Message message);
}
