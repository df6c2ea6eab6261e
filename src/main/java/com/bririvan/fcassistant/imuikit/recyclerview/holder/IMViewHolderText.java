/*
 * Shows a text message in an AutoLinkTextView whose URLs and phone numbers are clickable.
 * inflateContentView does the one-time setup: the link modes, underlining, one opaque ARGB colour
 * for the selected state and both link kinds, and the click listener. bindContentView then only
 * sets the text. A tapped number opens the dialer, a tapped URL opens WebViewActivity, and
 * onItemClick is overridden to do nothing.
 */
package com.bririvan.fcassistant.imuikit.recyclerview.holder;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.WebViewActivity;
import com.bririvan.fcassistant.imuikit.recyclerview.BaseIMViewHolder;
import com.luseen.autolinklibrary.AutoLinkMode;
import com.luseen.autolinklibrary.AutoLinkOnClickListener;
import com.luseen.autolinklibrary.AutoLinkTextView;

public class IMViewHolderText extends BaseIMViewHolder {
  private AutoLinkTextView tv_text_msg;

  public IMViewHolderText(@NonNull View itemView) {
    super(itemView);
  }

  @Override
  protected int getContentResId() {
    return R.layout.nim_message_item_text;
  }

  @Override
  protected void inflateContentView() {
    tv_text_msg = view.findViewById(R.id.tv_text_msg);
    tv_text_msg.addAutoLinkMode(AutoLinkMode.MODE_URL, AutoLinkMode.MODE_PHONE);
    tv_text_msg.setSelectedStateColor(0xFF00A4FF);
    tv_text_msg.enableUnderLine();
    tv_text_msg.setUrlModeColor(0xFF00A4FF);
    tv_text_msg.setPhoneModeColor(0xFF00A4FF);
    tv_text_msg.setAutoLinkOnClickListener(new AutoLinkOnClickListener() {
      @Override
      public void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText) {
        if (autoLinkMode == AutoLinkMode.MODE_PHONE) {
          // ACTION_DIAL only puts the number into the dialer and does not place the call, so no
          // call permission is needed.
          Intent intent = new Intent(Intent.ACTION_DIAL,
              Uri.parse("tel:" + matchedText));
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          startActivity(intent);
        } else if (autoLinkMode == AutoLinkMode.MODE_URL) {
          // The matched text is passed unchanged under the "url" extra, so a link without a scheme
          // reaches WebViewActivity exactly as it was written.
          Intent intent = new Intent(getActivity(), WebViewActivity.class);
          intent.putExtra("url", matchedText);
          startActivity(intent);
        }
      }
    });
  }

  @Override
  protected void bindContentView() {
    // Other content types skip the cast, and the view keeps any text left from an earlier bind of
    // this recycled holder.
    if (ContentType.text == message.getContentType()){
      String msgText = ((TextContent)message.getContent()).getText();
      tv_text_msg.setAutoLinkText(msgText);
    }
  }

  @Override
  protected void onItemClick() {

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

  }
}
