/*
 * Binds the hint screen's description text view and wires its done button to the activity's hint
 * method, then reverses both on unbind, which may run only once per binding.
 */
package com.bririvan.fcassistant.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class DetailPriceSettingHintActivity_ViewBinding implements Unbinder {
  private DetailPriceSettingHintActivity target;

  private View btDoneView;

  @UiThread
  public DetailPriceSettingHintActivity_ViewBinding(DetailPriceSettingHintActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailPriceSettingHintActivity_ViewBinding(final DetailPriceSettingHintActivity target,
      View source) {
    this.target = target;

    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    View view;
    // The button has a handler but no field in the activity, so the view is kept only in
    // btDoneView so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.bt_done, "method 'hint'");
    btDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hint();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailPriceSettingHintActivity target = this.target;
    // The first unbind nulls target, so a repeated call fails fast here instead of touching views
    // that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_desc = null;

    btDoneView.setOnClickListener(null);
    btDoneView = null;
  }
}
