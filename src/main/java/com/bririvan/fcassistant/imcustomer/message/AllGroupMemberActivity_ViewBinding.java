/*
 * Butter Knife binding that finds the RecyclerView rv_list in the activity's views and assigns it
 * to the activity's field. unbind clears the field and makes the binding unusable.
 */
package com.bririvan.fcassistant.imcustomer.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class AllGroupMemberActivity_ViewBinding implements Unbinder {
  private AllGroupMemberActivity target;

  @UiThread
  public AllGroupMemberActivity_ViewBinding(AllGroupMemberActivity target) {
    // With no source view given, the search starts at the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllGroupMemberActivity_ViewBinding(AllGroupMemberActivity target, View source) {
    this.target = target;

    // Throws if no view with this id exists or it is not a RecyclerView. The description string
    // names the field in that error.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllGroupMemberActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
  }
}
