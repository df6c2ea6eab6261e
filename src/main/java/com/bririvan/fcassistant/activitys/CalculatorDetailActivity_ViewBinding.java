/*
 * Connects the views of a CalculatorDetailActivity layout to the activity's fields and routes
 * clicks on five of them to activity methods, then undoes all of it on unbind. The constructor
 * looks up each view by id under a root view, casts it to the field's type and assigns it, so a
 * missing id or a wrong widget type fails at construction rather than later. Views that carry a
 * click handler are also kept in private fields, because unbind must still reach them to detach
 * listeners after the activity's fields are nulled. unbind may run only once per binding.
 */
package com.bririvan.fcassistant.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class CalculatorDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity the views were bound into; it becomes null once unbind has run, and that is how a
   * second unbind call is detected.
   */
  private CalculatorDetailActivity target;

  /**
   * Clickable views kept so unbind can remove their listeners; each one is also stored in a field
   * of the target.
   */
  private View tvNameView;
  private View tvReceiveView;
  private View tvProvideView;
  private View tvSaveView;
  private View rlAddPicView;

  @UiThread
  public CalculatorDetailActivity_ViewBinding(CalculatorDetailActivity target) {
    // Uses the window's decor view as the search root, so every id must be found somewhere in the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalculatorDetailActivity_ViewBinding(final CalculatorDetailActivity target, View source) {
    this.target = target;

    target.ll_tree_content = Utils.findRequiredViewAsType(source, R.id.ll_tree_content, "field 'll_tree_content'", LinearLayout.class);
    target.ll_via = Utils.findRequiredViewAsType(source, R.id.ll_via, "field 'll_via'", LinearLayout.class);
    View view;
    // findRequiredView and castView are used separately here because the same View object is
    // needed for the listener and for the saved field; the message names both the field and the
    // method for the error raised if the id is absent.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tv_name' and method 'setName'");
    target.tv_name = Utils.castView(view, R.id.tv_name, "field 'tv_name'", TextView.class);
    tvNameView = view;
    // The debounced listener drops a rapid second tap, so setName is not run twice for a quick
    // double tap.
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
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
    target.tv_total_volume = Utils.findRequiredViewAsType(source, R.id.tv_total_volume, "field 'tv_total_volume'", TextView.class);
    target.tv_total_count = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tv_total_count'", TextView.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    target.tv_baifenbi = Utils.findRequiredViewAsType(source, R.id.tv_baifenbi, "field 'tv_baifenbi'", TextView.class);
    target.tv_pingjunjin = Utils.findRequiredViewAsType(source, R.id.tv_pingjunjin, "field 'tv_pingjunjin'", TextView.class);
    target.tv_shouliao_title = Utils.findRequiredViewAsType(source, R.id.tv_shouliao_title, "field 'tv_shouliao_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'buttonsaveData'");
    target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonsaveData();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add_pic, "field 'rl_add_pic' and method 'addPic'");
    target.rl_add_pic = Utils.castView(view, R.id.rl_add_pic, "field 'rl_add_pic'", RelativeLayout.class);
    rlAddPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPic();
      }
    });
    // Every id here is looked up as required and none as optional, so the layout must contain all
    // of them.
    target.gl_pics = Utils.findRequiredViewAsType(source, R.id.gl_pics, "field 'gl_pics'", GridLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalculatorDetailActivity target = this.target;
    // A second unbind call fails fast here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references into the view tree once the binding is
    // released.
    target.ll_tree_content = null;
    target.ll_via = null;
    target.tv_name = null;
    target.tv_date = null;
    target.tv_receive = null;
    target.tv_provide = null;
    target.tv_type = null;
    target.scroll_view = null;
    target.tv_total_volume = null;
    target.tv_total_count = null;
    target.tv_total_price = null;
    target.tv_baifenbi = null;
    target.tv_pingjunjin = null;
    target.tv_shouliao_title = null;
    target.tv_save = null;
    target.rl_add_pic = null;
    target.gl_pics = null;

    // Listeners are detached so the views no longer hold the anonymous listeners, which capture
    // the activity.
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    tvReceiveView.setOnClickListener(null);
    tvReceiveView = null;
    tvProvideView.setOnClickListener(null);
    tvProvideView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    rlAddPicView.setOnClickListener(null);
    rlAddPicView = null;
  }
}
