/*
 * Butter Knife binding that fills the activity's rv_list and srl_refresh fields from its view
 * tree, and nulls both on unbind.
 */
package com.bririvan.fcassistant.imcustomer.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class AllUsersActivity_ViewBinding implements Unbinder {
  private AllUsersActivity target;

  @UiThread
  public AllUsersActivity_ViewBinding(AllUsersActivity target) {
    // Uses the window's decor view as the root for the lookups, so the layout has to be inflated
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllUsersActivity_ViewBinding(AllUsersActivity target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    // Like rv_list, a missing view or one of the wrong type throws at once, so a binding is never
    // left half-filled.
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllUsersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above and fail.
    this.target = null;

    target.rv_list = null;
    target.srl_refresh = null;
  }
}
