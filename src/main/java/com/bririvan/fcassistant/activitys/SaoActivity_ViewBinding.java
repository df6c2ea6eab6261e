/*
 * Finds the login button by id, from the decor view or a given root, and attaches a debouncing
 * click listener that calls the activity's wechatLogin. The button is kept in a field so unbind
 * can detach the listener and drop both references. A second unbind throws IllegalStateException.
 */
package com.bririvan.fcassistant.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class SaoActivity_ViewBinding implements Unbinder {
  private SaoActivity target;

  private View bt_wechat_login;

  @UiThread
  public SaoActivity_ViewBinding(SaoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaoActivity_ViewBinding(final SaoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_wechat_login, "method 'wechatLogin'");
    bt_wechat_login = view;
    // Debouncing stops a quick double tap from starting two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wechatLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    bt_wechat_login.setOnClickListener(null);
    bt_wechat_login = null;
  }
}
