/*
 * Fills the view fields of a ChatAdapter.ChatViewHoder from an inflated row and clears them again.
 * The constructor looks up twelve views by resource id through ButterKnife's
 * Utils.findRequiredViewAsType, which throws with the quoted field description when a required
 * view cannot be found as that type. unbind nulls the same twelve fields and drops the reference
 * to the holder, so it can succeed only once per binding.
 */
package com.bririvan.fcassistant.imuikit.chat.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class ChatAdapter$ChatViewHoder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; set to null by unbind, which is how a second unbind
   * call is detected.
   */
  private ChatAdapter.ChatViewHoder target;

  @UiThread
  public ChatAdapter$ChatViewHoder_ViewBinding(ChatAdapter.ChatViewHoder target, View source) {
    this.target = target;

    // Each lookup searches the given source view, so source must be the row inflated for this
    // holder and must contain every one of these ids.
    target.tv_message_item_time = Utils.findRequiredViewAsType(source, R.id.tv_message_item_time, "field 'tv_message_item_time'", TextView.class);
    target.iv_avatar_left = Utils.findRequiredViewAsType(source, R.id.iv_avatar_left, "field 'iv_avatar_left'", ImageView.class);
    target.iv_avatar_right = Utils.findRequiredViewAsType(source, R.id.iv_avatar_right, "field 'iv_avatar_right'", ImageView.class);
    target.message_item_name_icon = Utils.findRequiredViewAsType(source, R.id.message_item_name_icon, "field 'message_item_name_icon'", ImageView.class);
    target.message_item_name_layout = Utils.findRequiredViewAsType(source, R.id.message_item_name_layout, "field 'message_item_name_layout'", LinearLayout.class);
    target.message_item_body = Utils.findRequiredViewAsType(source, R.id.message_item_body, "field 'message_item_body'", LinearLayout.class);
    target.message_item_progress = Utils.findRequiredViewAsType(source, R.id.message_item_progress, "field 'message_item_progress'", ProgressBar.class);
    target.tv_item_nickname = Utils.findRequiredViewAsType(source, R.id.tv_item_nickname, "field 'tv_item_nickname'", TextView.class);
    target.textViewAlreadyRead = Utils.findRequiredViewAsType(source, R.id.textViewAlreadyRead, "field 'textViewAlreadyRead'", TextView.class);
    target.team_ack_msg = Utils.findRequiredViewAsType(source, R.id.team_ack_msg, "field 'team_ack_msg'", TextView.class);
    target.message_item_alert = Utils.findRequiredViewAsType(source, R.id.message_item_alert, "field 'message_item_alert'", ImageView.class);
    target.message_item_content = Utils.findRequiredViewAsType(source, R.id.message_item_content, "field 'message_item_content'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAdapter.ChatViewHoder target = this.target;
    // A second unbind throws here instead of clearing an already cleared holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the holder is marked released even while its views
    // are being dropped.
    this.target = null;

    // After this, any code that reads these holder fields gets null, so nothing may use the views
    // once unbind has run.
    target.tv_message_item_time = null;
    target.iv_avatar_left = null;
    target.iv_avatar_right = null;
    target.message_item_name_icon = null;
    target.message_item_name_layout = null;
    target.message_item_body = null;
    target.message_item_progress = null;
    target.tv_item_nickname = null;
    target.textViewAlreadyRead = null;
    target.team_ack_msg = null;
    target.message_item_alert = null;
    target.message_item_content = null;
  }
}
