/*
 * Wires MakeShouliaoDanActivity's layout into its fields: eight views are assigned, and three of
 * them, tv_name, tv_receive and tv_provide, also get debounced click listeners calling setName,
 * setReceive and setProvide. The clickable views are kept in private fields so unbind can remove
 * their listeners after nulling the activity's fields. Binding is one-shot: a second unbind
 * throws.
 */
package com.bririvan.fcassistant.activitys.assistant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class MakeShouliaoDanActivity_ViewBinding implements Unbinder {
  private MakeShouliaoDanActivity target;

  /**
   * Held apart from target.tv_name so the listener can still be removed after the activity's field
   * is nulled in unbind.
   */
  private View tvNameView;

  private View tvReceiveView;

  private View tvProvideView;

  @UiThread
  public MakeShouliaoDanActivity_ViewBinding(MakeShouliaoDanActivity target) {
    // Binds against the window's decor view, so every bound id must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MakeShouliaoDanActivity_ViewBinding(final MakeShouliaoDanActivity target, View source) {
    this.target = target;

    View view;
    target.ll_tree_content = Utils.findRequiredViewAsType(source, R.id.ll_tree_content, "field 'll_tree_content'", LinearLayout.class);
    target.ll_via = Utils.findRequiredViewAsType(source, R.id.ll_via, "field 'll_via'", LinearLayout.class);
    // For a view that is both a field and a click target, the view is looked up once and castView
    // then checks it is a TextView; either step throws with a message naming both the field and
    // the method.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tv_name' and method 'setName'");
    target.tv_name = Utils.castView(view, R.id.tv_name, "field 'tv_name'", TextView.class);
    tvNameView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap reaches setName
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setName();
      }
    });
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_receive, "field 'tv_receive' and method 'setReceive'");
    target.tv_receive = Utils.castView(view, R.id.tv_receive, "field 'tv_receive'", TextView.class);
    tvReceiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setReceive();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_provide, "field 'tv_provide' and method 'setProvide'");
    target.tv_provide = Utils.castView(view, R.id.tv_provide, "field 'tv_provide'", TextView.class);
    tvProvideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setProvide();
      }
    });
    // scroll_view and tv_shouliao_title have no handlers, so only their fields are set.
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
    target.tv_shouliao_title = Utils.findRequiredViewAsType(source, R.id.tv_shouliao_title, "field 'tv_shouliao_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MakeShouliaoDanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are cleared first; the three clickable views stay reachable through this
    // class's own fields for the listener removal below.
    target.ll_tree_content = null;
    target.ll_via = null;
    target.tv_name = null;
    target.tv_date = null;
    target.tv_receive = null;
    target.tv_provide = null;
    target.scroll_view = null;
    target.tv_shouliao_title = null;

    // Removing each listener drops the anonymous class's captured reference to the activity, so
    // the views no longer reach it.
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    tvReceiveView.setOnClickListener(null);
    tvReceiveView = null;
    tvProvideView.setOnClickListener(null);
    tvProvideView = null;
  }
}
