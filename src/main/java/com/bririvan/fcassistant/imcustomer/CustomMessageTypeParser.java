/*
 * Maps an IM message to the app's own message class: only custom content whose "_type_key" is "1"
 * yields WebMessage, and everything else yields null.
 */
package com.bririvan.fcassistant.imcustomer;

import com.bririvan.fcassistant.imcustomer.custom.WebMessage;
import com.bririvan.fcassistant.imuikit.helper.MessageTypeParser;
import com.bririvan.fcassistant.imuikit.msg.CustomMessage;

import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Message;

/**
 * The app's own message kinds, by the custom content's "_type_key": "1" is a web card.
 */
public class CustomMessageTypeParser implements MessageTypeParser {

    @Override
    public Class<? extends CustomMessage> parserCustomMessageType(Message message) {
        // Checked first, so the cast below only ever sees custom content.
        if (message.getContentType() != ContentType.custom) {
            return null;
        }
        // Constant first, so a null value just fails the match instead of throwing.
        if ("1".equals(((CustomContent) message.getContent()).getStringValue("_type_key"))) {
            return WebMessage.class;
        }
        return null;
    }
}
