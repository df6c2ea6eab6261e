/*
 * Assigns ShangActivity's two image fields from the layout and clears them again on unbind(). If
 * either id is missing from the layout, or belongs to a view that is not an ImageView,
 * construction throws IllegalStateException.
 */
package com.bririvan.fcassistant.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class ShangActivity_ViewBinding implements Unbinder {
  private ShangActivity target;

  @UiThread
  public ShangActivity_ViewBinding(ShangActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShangActivity_ViewBinding(ShangActivity target, View source) {
    this.target = target;

    target.iv_weixin = Utils.findRequiredViewAsType(source, R.id.iv_weixin, "field 'iv_weixin'", ImageView.class);
    target.iv_zhifubao = Utils.findRequiredViewAsType(source, R.id.iv_zhifubao, "field 'iv_zhifubao'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target marks an instance that is already unbound, so a second call throws instead of
    // clearing twice.
    ShangActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_weixin = null;
    target.iv_zhifubao = null;
  }
}
