/*
 * Binds HistoryDetailActivity's annotated view fields to the views of its layout and clears them
 * again. The constructor looks each field up by its id in source and casts it to the field's type,
 * and the quoted field name goes into the failure message. The one-argument form searches the
 * window's decor view. unbind nulls the same fields and the stored target, so a second call throws
 * IllegalStateException.
 */
package com.bririvan.fcassistant.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class HistoryDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private HistoryDetailActivity target;

  @UiThread
  public HistoryDetailActivity_ViewBinding(HistoryDetailActivity target) {
    // Searching from the decor view covers the whole window, so the activity's content view must
    // be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryDetailActivity_ViewBinding(HistoryDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from source or its view is not of the given class, so
    // the layout and these fields must stay in step.
    target.ll_tree_content = Utils.findRequiredViewAsType(source, R.id.ll_tree_content, "field 'll_tree_content'", LinearLayout.class);
    target.ll_via = Utils.findRequiredViewAsType(source, R.id.ll_via, "field 'll_via'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_receive = Utils.findRequiredViewAsType(source, R.id.tv_receive, "field 'tv_receive'", TextView.class);
    target.tv_provide = Utils.findRequiredViewAsType(source, R.id.tv_provide, "field 'tv_provide'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
    target.tv_total_volume = Utils.findRequiredViewAsType(source, R.id.tv_total_volume, "field 'tv_total_volume'", TextView.class);
    target.tv_total_count = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tv_total_count'", TextView.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    target.tv_baifenbi = Utils.findRequiredViewAsType(source, R.id.tv_baifenbi, "field 'tv_baifenbi'", TextView.class);
    target.tv_pingjunjin = Utils.findRequiredViewAsType(source, R.id.tv_pingjunjin, "field 'tv_pingjunjin'", TextView.class);
    target.tv_shouliao_title = Utils.findRequiredViewAsType(source, R.id.tv_shouliao_title, "field 'tv_shouliao_title'", TextView.class);
    target.fl_ad_content = Utils.findRequiredViewAsType(source, R.id.fl_ad_content, "field 'fl_ad_content'", FrameLayout.class);
    target.gl_pics = Utils.findRequiredViewAsType(source, R.id.gl_pics, "field 'gl_pics'", GridLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the null check above catches any later call.
    this.target = null;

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
    target.fl_ad_content = null;
    target.gl_pics = null;
  }
}
