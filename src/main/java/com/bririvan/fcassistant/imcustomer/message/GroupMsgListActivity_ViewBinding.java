/*
 * Binds GroupMsgListActivity's single RecyclerView: the constructor finds rv_list under the given
 * root (the window's decor view in the one-argument form) and assigns it, and unbind() clears it
 * again.
 */
package com.bririvan.fcassistant.imcustomer.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class GroupMsgListActivity_ViewBinding implements Unbinder {
  private GroupMsgListActivity target;

  @UiThread
  public GroupMsgListActivity_ViewBinding(GroupMsgListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupMsgListActivity_ViewBinding(GroupMsgListActivity target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMsgListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the field makes any later unbind() call fail the check above.
    this.target = null;

    target.rv_list = null;
  }
}
