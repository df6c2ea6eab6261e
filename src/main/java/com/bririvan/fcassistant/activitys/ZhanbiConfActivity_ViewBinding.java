/*
 * Butter Knife view binding that puts ZhanbiConfActivity's ListView into its lv_list field and
 * clears the field on unbind. The one-argument constructor searches the window's decor view.
 */
package com.bririvan.fcassistant.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

/**
 * Binds ZhanbiConfActivity's ListView into lv_list.
 */
public class ZhanbiConfActivity_ViewBinding implements Unbinder {
  private ZhanbiConfActivity target;

  @UiThread
  public ZhanbiConfActivity_ViewBinding(ZhanbiConfActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhanbiConfActivity_ViewBinding(ZhanbiConfActivity target, View source) {
    this.target = target;

    // Throws if no lv_list view exists or if it is not a ListView.
    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhanbiConfActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_list = null;
  }
}
