/*
 * Replacement in stubs/ for the JMessage IM SDK, which no registry serves (see IMService). The picture is kept by the service on this machine, so a download hands over that file.
 */
package cn.jpush.im.android.api.content;

import java.io.File;

import cn.jpush.im.android.api.IMService;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.model.Message;

public class ImageContent extends MessageContent {

    public ImageContent(IMService.Msg record) {
        super(record);
    }

    public String getLocalPath() {
        return record.path;
    }

    public void setLocalPath(String path) {
        record.path = path;
    }

    public String getLocalThumbnailPath() {
        return record.thumb;
    }

    public void setLocalThumbnailPath(String path) {
        record.thumb = path;
    }

    public void downloadThumbnailImage(Message message, DownloadCompletionCallback callback) {
        handOver(record.thumb != null ? record.thumb : record.path, callback);
    }

    public void downloadOriginImage(Message message, DownloadCompletionCallback callback) {
        handOver(record.path, callback);
    }

    static void handOver(final String path, final DownloadCompletionCallback callback) {
        IMService.post(new Runnable() {
            @Override
            public void run() {
                File file = path == null ? null : new File(path);
                if (file != null && file.exists()) {
                    callback.onComplete(0, "Success", file);
                } else {
                    callback.onComplete(1, "file not found", null);
                }
            }
        });
    }
}
