/*
 * Shows an image message as a bitmap and opens ImageActivity when the row is tapped.
 * bindContentView uses the first source it finds: the local thumbnail file, then the local full
 * image. Only when neither path is set does it download the thumbnail, decode it and record its
 * path on the ImageContent, so later binds of the same message read it from disk. Files are
 * decoded at full size, with no BitmapFactory options passed.
 */
package com.bririvan.fcassistant.imuikit.recyclerview.holder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Message;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.imuikit.recyclerview.BaseIMViewHolder;
import com.bririvan.fcassistant.imuikit.ui.ImageActivity;

import java.io.File;

public class IMViewHolderImage extends BaseIMViewHolder {

    private ImageView iv_image;

    public IMViewHolderImage(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_image;
    }


    @Override
    protected void inflateContentView() {
        iv_image = view.findViewById(R.id.iv_image);
    }

    @Override
    protected void bindContentView() {
        if (message.getContentType() == ContentType.image){
            final ImageContent imageContent = (ImageContent)message.getContent();
            Bitmap bitmap;
            // The thumbnail path is tried before the full image path, and only when both are null
            // or empty does the last branch go to the network. If a file cannot be decoded,
            // decodeFile returns null and the view is left empty.
            if(!TextUtils.isEmpty(imageContent.getLocalThumbnailPath())){
                bitmap = BitmapFactory.decodeFile(imageContent.getLocalThumbnailPath());
                iv_image.setImageBitmap(bitmap);
            } else if(!TextUtils.isEmpty(imageContent.getLocalPath())){
                bitmap = BitmapFactory.decodeFile(imageContent.getLocalPath());
                iv_image.setImageBitmap(bitmap);
            } else {
                // The download completes asynchronously. A null mediaFile leaves the view
                // unchanged, and so does a download for a message this row no longer shows.
                final Message bound = message;
                imageContent.downloadThumbnailImage(message, new DownloadCompletionCallback() {
                    @Override
                    public void onComplete(int responseCode, String localUrl, File mediaFile) {
                        if (mediaFile != null) {
                            Bitmap bitmap = BitmapFactory.decodeFile(mediaFile.getAbsolutePath());
                            // The path is saved even when the row has moved on to another message,
                            // so the next bind of this message takes the first branch instead of
                            // downloading again.
                            imageContent.setLocalThumbnailPath(mediaFile.getAbsolutePath());
                            if (bound == message) {
                                iv_image.setImageBitmap(bitmap);
                            }
                        }
                    }
                });
            }

        }
    }

    @Override
    protected void onItemClick() {
        Intent intent = new Intent(getActivity(), ImageActivity.class);
        // The message reaches ImageActivity through its static field rather than an intent extra.
        // It is assigned before the activity is launched.
        ImageActivity.sImageMessage = message;
        startActivity(intent);
    }
}
