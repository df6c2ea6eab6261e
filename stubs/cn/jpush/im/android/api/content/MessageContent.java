/*
 * Replacement in stubs/ for the JMessage IM SDK, which no registry serves (see IMService). What a message carries; each kind reads and writes the message's stored fields.
 */
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.IMService;

public abstract class MessageContent {
    protected final IMService.Msg record;

    protected MessageContent(IMService.Msg record) {
        this.record = record;
    }
}
