/*
 * Binds ResetPwdActivity's four EditText fields and tv_get_code, and routes clicks on tv_get_code
 * to getCode and on tv_reset_pwd to resetPwd through debounced listeners. tv_reset_pwd has no
 * field on the activity and is held only here, so unbind can detach its listener. Unbind nulls the
 * activity fields, removes both listeners and throws if called twice.
 */
package com.bririvan.fcassistant.activitys.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class ResetPwdActivity_ViewBinding implements Unbinder {
  private ResetPwdActivity target;

  /**
   * Same view as target.tv_get_code, kept so its listener can be removed after that field is
   * cleared.
   */
  private View tvGetCodeView;

  private View tvResetPwdView;

  @UiThread
  public ResetPwdActivity_ViewBinding(ResetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPwdActivity_ViewBinding(final ResetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    target.et_pwd2 = Utils.findRequiredViewAsType(source, R.id.et_pwd2, "field 'et_pwd2'", EditText.class);
    // tv_get_code is both a field and a click target, so one lookup feeds castView and the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code' and method 'getCode'");
    target.tv_get_code = Utils.castView(view, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    // Click-only binding: the description names just the method, as there is no field to fill.
    view = Utils.findRequiredView(source, R.id.tv_reset_pwd, "method 'resetPwd'");
    tvResetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetPwd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above.
    this.target = null;

    target.et_phone = null;
    target.et_code = null;
    target.et_pwd = null;
    target.et_pwd2 = null;
    target.tv_get_code = null;

    // Detaching the listeners drops the activity reference that each anonymous listener captured.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    tvResetPwdView.setOnClickListener(null);
    tvResetPwdView = null;
  }
}
