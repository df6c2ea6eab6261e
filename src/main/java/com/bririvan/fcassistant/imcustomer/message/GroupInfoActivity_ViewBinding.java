/*
 * Connects GroupInfoActivity to its layout. The two-argument constructor looks up each view under
 * a root view, stores most of them in the activity's fields, and attaches click listeners that
 * call the activity method of the same name. The one-argument form uses the window's decor view as
 * that root. The binding keeps its own reference to each clicked view so that unbind() can detach
 * the listeners and clear the activity's fields; a second unbind() call throws.
 */
package com.bririvan.fcassistant.imcustomer.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class GroupInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind(), which is how a repeated unbind is
   * detected.
   */
  private GroupInfoActivity target;

  /**
   * Each clicked view is kept here so unbind() can remove its listener, including the three that
   * have no activity field and could not be reached otherwise.
   */
  private View tvShowAllView;
  private View llInView;
  private View llOutView;
  private View llJiesanView;
  private View llHeadView;
  private View llGroupNameView;
  private View llGroupDescView;

  @UiThread
  public GroupInfoActivity_ViewBinding(GroupInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupInfoActivity_ViewBinding(final GroupInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each description string names the field or method in the error Butter Knife raises when the
    // id is missing from source, so a layout lacking one of these ids fails here rather than later
    // with a null field.
    target.gridlayout = Utils.findRequiredViewAsType(source, R.id.gridlayout, "field 'gridlayout'", GridLayout.class);
    // A view that is both a field and a click target is found once as a plain View and then cast,
    // so the field and the listener share the same object.
    view = Utils.findRequiredView(source, R.id.tv_show_all, "field 'tv_show_all' and method 'tv_show_all'");
    target.tv_show_all = Utils.castView(view, R.id.tv_show_all, "field 'tv_show_all'", TextView.class);
    tvShowAllView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
    // pending, so a burst of taps calls tv_show_all() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_show_all();
      }
    });
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.iv_head_right_arrow = Utils.findRequiredViewAsType(source, R.id.iv_head_right_arrow, "field 'iv_head_right_arrow'", ImageView.class);
    target.tv_group_name = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tv_group_name'", TextView.class);
    target.iv_group_name_arrow_right = Utils.findRequiredViewAsType(source, R.id.iv_group_name_arrow_right, "field 'iv_group_name_arrow_right'", ImageView.class);
    target.tv_group_desc = Utils.findRequiredViewAsType(source, R.id.tv_group_desc, "field 'tv_group_desc'", TextView.class);
    target.iv_group_desc_arrow_right = Utils.findRequiredViewAsType(source, R.id.iv_group_desc_arrow_right, "field 'iv_group_desc_arrow_right'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_in, "field 'll_in' and method 'll_in'");
    target.ll_in = Utils.castView(view, R.id.ll_in, "field 'll_in'", LinearLayout.class);
    llInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_in();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_out, "field 'll_out' and method 'll_out'");
    target.ll_out = Utils.castView(view, R.id.ll_out, "field 'll_out'", LinearLayout.class);
    llOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_out();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jiesan, "field 'll_jiesan' and method 'll_jiesan'");
    target.ll_jiesan = Utils.castView(view, R.id.ll_jiesan, "field 'll_jiesan'", LinearLayout.class);
    llJiesanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_jiesan();
      }
    });
    // ll_head, ll_group_name and ll_group_desc are only click targets: no activity field is
    // assigned, and the view is held only by this binding.
    view = Utils.findRequiredView(source, R.id.ll_head, "method 'll_head'");
    llHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_head();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_group_name, "method 'll_group_name'");
    llGroupNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_group_name();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_group_desc, "method 'll_group_desc'");
    llGroupDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_group_desc();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the rest of the method can
    // still clear its fields.
    GroupInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields stops it from holding views after unbinding; code that reads
    // them afterwards sees null.
    target.gridlayout = null;
    target.tv_show_all = null;
    target.iv_head = null;
    target.iv_head_right_arrow = null;
    target.tv_group_name = null;
    target.iv_group_name_arrow_right = null;
    target.tv_group_desc = null;
    target.iv_group_desc_arrow_right = null;
    target.ll_in = null;
    target.ll_out = null;
    target.ll_jiesan = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // anonymous listener, which holds target.
    tvShowAllView.setOnClickListener(null);
    tvShowAllView = null;
    llInView.setOnClickListener(null);
    llInView = null;
    llOutView.setOnClickListener(null);
    llOutView = null;
    llJiesanView.setOnClickListener(null);
    llJiesanView = null;
    llHeadView.setOnClickListener(null);
    llHeadView = null;
    llGroupNameView.setOnClickListener(null);
    llGroupNameView = null;
    llGroupDescView.setOnClickListener(null);
    llGroupDescView = null;
  }
}
