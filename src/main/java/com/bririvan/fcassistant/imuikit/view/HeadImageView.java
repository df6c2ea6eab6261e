/*
 * An oval RoundedImageView that loads a chat message sender's avatar file through the app's image
 * loader. When the sender has no avatar file it passes a null path, and it gives the default
 * avatar for both fallback images.
 */
package com.bririvan.fcassistant.imuikit.view;

import android.content.Context;
import android.util.AttributeSet;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.imuikit.IMUiKit;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;

import cn.jpush.im.android.api.model.Message;

/**
 * A round avatar in the chat: the sender's picture, or the default one.
 */
public class HeadImageView extends RoundedImageView {

    public HeadImageView(Context context) {
        // Delegates so that views created in code also get the oval shape.
        this(context, null);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOval(true);
    }

    public void loadBuddyAvatar(Message message) {
        File avatar = message.getFromUser().getAvatarFile();
        IMUiKit.getImageLoadHelper().loadImage(getContext(), avatar == null ? null : avatar.getAbsolutePath(), this,
                R.drawable.avatar_default, R.drawable.avatar_default);
    }
}
