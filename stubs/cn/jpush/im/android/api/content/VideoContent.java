/*
 * Replacement in stubs/ for the JMessage IM SDK, which no registry serves (see IMService).
 */
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.IMService;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.model.Message;

public class VideoContent extends MessageContent {

    public VideoContent(IMService.Msg record) {
        super(record);
    }

    public void downloadThumbImage(Message message, DownloadCompletionCallback callback) {
        ImageContent.handOver(record.thumb, callback);
    }
}
