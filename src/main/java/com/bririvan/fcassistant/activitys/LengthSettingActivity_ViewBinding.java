/*
 * Looks up the length settings screen's list view by id, puts it in the listView field, and clears
 * that field on unbind. Unbinding twice throws, because the first call drops the target.
 */
package com.bririvan.fcassistant.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class LengthSettingActivity_ViewBinding implements Unbinder {
  private LengthSettingActivity target;

  @UiThread
  public LengthSettingActivity_ViewBinding(LengthSettingActivity target) {
    // With no root given, the search starts from the activity window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LengthSettingActivity_ViewBinding(LengthSettingActivity target, View source) {
    this.target = target;

    // Throws when lv_list is missing or is not a ListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LengthSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
