/*
 * Replacement in stubs/ for the JMessage IM SDK, which no registry serves (see IMService).
 */
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.IMService;

public class TextContent extends MessageContent {

    public TextContent(IMService.Msg record) {
        super(record);
    }

    public String getText() {
        return record.text;
    }
}
