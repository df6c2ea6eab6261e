/*
 * Binds the diameter screen's list view into the activity's listView field, searching the given
 * root or the window's decor view, and nulls the field on unbind, which fails if called a second
 * time.
 */
package com.bririvan.fcassistant.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class DiameterSettingActivity_ViewBinding implements Unbinder {
  private DiameterSettingActivity target;

  @UiThread
  public DiameterSettingActivity_ViewBinding(DiameterSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiameterSettingActivity_ViewBinding(DiameterSettingActivity target, View source) {
    this.target = target;

    // The lv_list id must exist and be a ListView, or construction throws.
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiameterSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
