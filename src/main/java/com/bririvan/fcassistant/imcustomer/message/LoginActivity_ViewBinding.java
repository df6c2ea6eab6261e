/*
 * Connects LoginActivity's views by ID and routes three clicks to its methods. The constructor
 * fills the target's fields and installs the listeners, and unbind() clears both. Clicks pass
 * through DebouncingOnClickListener, which ignores rapid repeat clicks.
 */
package com.bririvan.fcassistant.imcustomer.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

/**
 * Binds LoginActivity's fields and sends tv_register clicks to register(), tv_reset_pwd clicks to
 * resetPwd() and btn_login clicks to login().
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a later unbind uses this to detect that bindings are already cleared.
   */
  private LoginActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View tvRegisterView;

  private View tvResetPwdView;

  private View btnLoginView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binds against the activity's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is missing or has another type, and includes the
    // quoted description in the message.
    target.et_user_name = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'et_user_name'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    target.fl_ad_content = Utils.findRequiredViewAsType(source, R.id.fl_ad_content, "field 'fl_ad_content'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'register'");
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_pwd, "method 'resetPwd'");
    tvResetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Calling unbind a second time throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_user_name = null;
    target.et_pwd = null;
    target.fl_ad_content = null;

    // The anonymous listeners capture target, so they are removed to stop the views holding on to
    // the activity.
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    tvResetPwdView.setOnClickListener(null);
    tvResetPwdView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
