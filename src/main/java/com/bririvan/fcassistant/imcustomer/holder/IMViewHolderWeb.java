/*
 * Shows a chat message as a web-link card with a title, a description and an image, and opens the
 * link in WebViewActivity when the card is tapped. The overrides supply the content layout and the
 * same white bubble for both sides. inflateContentView looks up the three views that
 * bindContentView later fills, so it must run before any bind. onItemClick reads mUrl, which only
 * bindContentView sets.
 */
package com.bririvan.fcassistant.imcustomer.holder;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.enums.ContentType;

import com.bumptech.glide.Glide;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.WebViewActivity;
import com.bririvan.fcassistant.imuikit.recyclerview.BaseIMViewHolder;

public class IMViewHolderWeb extends BaseIMViewHolder {
    private TextView tv_title;
    private TextView tv_desc;
    private ImageView iv_image;
    private String mUrl;

    public IMViewHolderWeb(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_web;
    }

    @Override
    protected int leftBackground() {
        return R.drawable.chat_bubble_bg_white;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.chat_bubble_bg_white;
    }

    @Override
    protected void inflateContentView() {
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_desc = (TextView) view.findViewById(R.id.tv_desc);
        iv_image = (ImageView) view.findViewById(R.id.iv_image);
    }

    @Override
    protected void onItemClick() {
        // A null or empty mUrl opens nothing, as for a holder never bound to a type-1 message.
        if (!TextUtils.isEmpty(mUrl)) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("url", mUrl);
            startActivity(intent);
        }
    }

    @Override
    protected void bindContentView() {

        if (message.getContentType() == ContentType.custom) {// 自定义消息类型检查
            //获取消息体
            CustomContent content = (CustomContent) message.getContent();
            String typeValue = content.getStringValue("_type_key");
            // A missing or non-numeric _type_key makes parseInt throw NumberFormatException. Any
            // value other than 1 leaves the views and mUrl as an earlier bind set them.
            if (Integer.parseInt(typeValue) == 1) {
                String title = content.getStringValue("_web_title_key");
                mUrl = content.getStringValue("_web_url_key");
                String image_url = content.getStringValue("_web_image_url_key");
                String desc = content.getStringValue("_web_desc_key");

                tv_title.setText(title);
                tv_desc.setText(desc);
                // Glide ties the image request to the activity and puts the image from image_url
                // into iv_image.
                Glide.with(getActivity()).load(image_url).into(iv_image);
            }
        }
    }
}
