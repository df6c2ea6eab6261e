/*
 * Chat action tile that opens PictureSelector's gallery for 1 to 9 images and sends each
 * compressed pick as an image message into the conversation. The click starts the picker with
 * CHOOSE_REQUEST_IMAGE. The base class's result broadcast later calls onActivityResult, which
 * checks that code and sends the files one by one, in list order, through sendMessage.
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

public class IMActionImage extends IMChatActionBase {

    public IMActionImage(Activity activity, Conversation conversation) {
        super(activity, conversation);
    }

    @Override
    protected void initView() {
        super.initView();
        setName("图片");
        setImageResource(R.drawable.icon_photo);

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code CHOOSE_REQUEST_IMAGE (102) differs from the camera tile's 101,
                // so each tile reacts only to its own picker even though both receive every
                // relayed result. Compression is on with quality 80 and crop is off.
                PictureSelector.create(getActivity())
                        .openGallery(PictureMimeType.ofImage())// 只选图片
                        .maxSelectNum(9)// 最大图片选择数量 int
                        .minSelectNum(1)// 最小选择数量 int
                        .imageSpanCount(4)// 每行显示个数 int
                        .previewImage(true)// 是否可预览图片 true or false
                        .isCamera(true)// 是否显示拍照按钮 true or false
                        .imageFormat(".png")// 保存文件的格式 String
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                        .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径 String
                        .enableCrop(false)// 是否裁剪 true or false
                        .compress(true)
                        .cropCompressQuality(80)
                        .minimumCompressSize(100)
                        .synOrAsy(true)//同步true或异步false 压缩
                        .forResult(CHOOSE_REQUEST_IMAGE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker returns a result code other than RESULT_OK, and then nothing is sent.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CHOOSE_REQUEST_IMAGE) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null) {
                    for (LocalMedia image : selectList) {
                        // Items are sent only if marked compressed, since the file comes from the
                        // compress path; any other pick is skipped.
                        if(image.isCompressed()) {
                            Message imageMessage;
                            // With nine picks, up to nine separate messages are created and sent.
                            // A failing file shows a toast and does not stop the rest.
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
