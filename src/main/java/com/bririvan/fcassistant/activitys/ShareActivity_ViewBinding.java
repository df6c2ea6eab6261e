/*
 * Wires ShareActivity's three share icons and its cancel button to share2WX, share2WXTimeLine,
 * share2QQ and onBackPressed through debouncing click listeners. No fields are injected. The four
 * views are kept only so unbind() can remove their listeners, which drops each listener's captured
 * reference to the activity. unbind() may run once; a second call throws IllegalStateException.
 */
package com.bririvan.fcassistant.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  private View view2131296475;

  private View view2131296476;

  private View view2131296474;

  private View view2131296314;

  /**
   * Searches the decor view, so setContentView must already have run, as ShareActivity does before
   * binding.
   */
  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_share_wechat, "method 'share2WX'");
    view2131296475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share2WX();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_wechatfavorite, "method 'share2WXTimeLine'");
    view2131296476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share2WXTimeLine();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_qq, "method 'share2QQ'");
    view2131296474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share2QQ();
      }
    });
    // The cancel button reuses onBackPressed, so it closes the sheet the same way the back key
    // does.
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'onBackPressed'");
    view2131296314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296475.setOnClickListener(null);
    view2131296475 = null;
    view2131296476.setOnClickListener(null);
    view2131296476 = null;
    view2131296474.setOnClickListener(null);
    view2131296474 = null;
    view2131296314.setOnClickListener(null);
    view2131296314 = null;
  }
}
