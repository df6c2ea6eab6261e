/*
 * Binds the activity's ListView field by id and clears it on unbind. The one-argument constructor
 * searches from the window's decor view. unbind may run only once, because it nulls target and
 * throws IllegalStateException if called again.
 */
package com.bririvan.fcassistant.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class PriceSettingActivity_ViewBinding implements Unbinder {
  private PriceSettingActivity target;

  @UiThread
  public PriceSettingActivity_ViewBinding(PriceSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PriceSettingActivity_ViewBinding(PriceSettingActivity target, View source) {
    this.target = target;

    target.lv_listview = Utils.findRequiredViewAsType(source, R.id.lv_listview, "field 'lv_listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PriceSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_listview = null;
  }
}
