package com.bririvan.fcassistant.imuikit.recyclerview.holder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.content.VideoContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Message;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.imuikit.recyclerview.BaseIMViewHolder;

import java.io.File;

/**
 * Holder for video messages that shows the downloaded thumbnail.
 */
public class IMViewHolderVideo extends BaseIMViewHolder {
    private ImageView iv_image;
    private ImageView iv_play;

    public IMViewHolderVideo(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_video;
    }


    @Override
    protected void inflateContentView() {
        iv_image = view.findViewById(R.id.iv_image);
        iv_play = view.findViewById(R.id.iv_play);
    }

    @Override
    protected void bindContentView() {
        // The cast below is only safe for video content.
        if (message.getContentType() == ContentType.video){
            VideoContent videoContent = (VideoContent)message.getContent();
            // Unlike the image holder, this requests the thumbnail on every bind without checking
            // for a local path. A null mediaFile leaves the previous image in place, and so does a
            // thumbnail for a message this row no longer shows.
            final Message bound = message;
            videoContent.downloadThumbImage(message, new DownloadCompletionCallback() {
                @Override
                public void onComplete(int responseCode, String localUrl, File mediaFile) {
                    if (mediaFile != null && bound == message) {
                        Bitmap bitmap = BitmapFactory.decodeFile(mediaFile.getAbsolutePath());
                        iv_image.setImageBitmap(bitmap);
                    }
                }
            });
        }
    }
}
