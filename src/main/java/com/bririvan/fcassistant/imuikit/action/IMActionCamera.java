/*
 * Chat action tile that opens the device camera through PictureSelector and sends each compressed
 * photo as an image message into its conversation. A click starts the capture with request code
 * CHOOSE_REQUEST_CAMERA. The base class's result broadcast later calls onActivityResult, which
 * matches that code and turns each compressed file into a message sent through sendMessage.
 */
package com.bririvan.fcassistant.imuikit.action;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.bririvan.fcassistant.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

public class IMActionCamera extends IMChatActionBase {

    public IMActionCamera(Activity activity, Conversation conversation) {
        super(activity, conversation);
    }

    @Override
    protected void initView() {
        super.initView();
        setName("相机");
        setImageResource(R.drawable.icon_cam);

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code given here must equal the one tested in onActivityResult, or
                // the returned photo is dropped.
                PictureSelector.create(getActivity())
                        .openCamera(PictureMimeType.ofImage())
                        .compress(true)
                        .cropCompressQuality(80)
                        .minimumCompressSize(100)
                        .forResult(IMChatActionBase.CHOOSE_REQUEST_CAMERA);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every action tile of the same chat screen receives each relayed result, so the request
        // code is what picks out this tile's own capture.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CHOOSE_REQUEST_CAMERA) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null) {
                    for (LocalMedia image : selectList) {
                        // Only items marked as compressed are sent, because the message is built
                        // from the compress path; other items are skipped without notice.
                        if(image.isCompressed()) {
                            Message imageMessage;
                            // If the compressed file is gone, the error text is shown as a short
                            // toast and the loop moves on to the next item.
                            try {
                                imageMessage = conversation.createSendImageMessage(new File(image.getCompressPath()));
                                sendMessage(imageMessage);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                toastShort(e.getMessage());
                            }
                        }
                    }
                }
            }
        }
    }

}
