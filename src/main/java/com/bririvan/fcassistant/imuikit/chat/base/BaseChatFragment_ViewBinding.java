/*
 * Looks up the chat fragment's views inside a root view, stores them in the fragment's fields, and
 * sends taps on the more, voice and send views to the fragment's more(), voice() and sendMesg()
 * methods. The constructor does every lookup and listener hookup once. unbind later clears the
 * fragment fields and detaches the three listeners. Each lookup is a required one, so a layout
 * missing any of these ids fails during binding instead of leaving a null field. unbind may run
 * only once per binding.
 */
package com.bririvan.fcassistant.imuikit.chat.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class BaseChatFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private BaseChatFragment target;

  /**
   * Clickable views are kept here so unbind can remove their listeners after the fragment fields
   * are cleared.
   */
  private View moreClickView;
  private View voiceClickView;
  private View sendClickView;

  @UiThread
  public BaseChatFragment_ViewBinding(final BaseChatFragment target, View source) {
    this.target = target;

    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    target.gl_action_content = Utils.findRequiredViewAsType(source, R.id.gl_action_content, "field 'gl_action_content'", GridLayout.class);
    target.sv_action_content = Utils.findRequiredViewAsType(source, R.id.sv_action_content, "field 'sv_action_content'", ScrollView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
    View view;
    // The view is fetched once and used both for the iv_more field and as the click target.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'iv_more' and method 'more'");
    target.iv_more = Utils.castView(view, R.id.iv_more, "field 'iv_more'", ImageView.class);
    moreClickView = view;
    // The debouncing listener ignores clicks that arrive before the main thread runs again after
    // the first one, so a quick double tap calls more() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.more();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'iv_voice' and method 'voice'");
    target.iv_voice = Utils.castView(view, R.id.iv_voice, "field 'iv_voice'", ImageView.class);
    voiceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voice();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'sendMesg'");
    target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
    sendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMesg();
      }
    });
    target.tv_voice = Utils.findRequiredViewAsType(source, R.id.tv_voice, "field 'tv_voice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared first so that a second unbind hits the check above and throws.
    this.target = null;

    target.ll_root = null;
    target.gl_action_content = null;
    target.sv_action_content = null;
    target.recyclerView = null;
    target.et_input = null;
    target.iv_more = null;
    target.iv_voice = null;
    target.tv_send = null;
    target.tv_voice = null;

    // Removing the listeners drops the anonymous handlers, so these views no longer hold the
    // fragment through them.
    moreClickView.setOnClickListener(null);
    moreClickView = null;
    voiceClickView.setOnClickListener(null);
    voiceClickView = null;
    sendClickView.setOnClickListener(null);
    sendClickView = null;
  }
}
