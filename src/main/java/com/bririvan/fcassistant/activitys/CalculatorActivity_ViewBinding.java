/*
 * Connects CalculatorActivity's annotated fields to views found under a root view: three spinners,
 * the content layout and the total-volume text view. It also wires the save view's clicks to save
 * through a debouncing listener. The one-argument constructor searches the window's decor view.
 * unbind nulls those fields and removes the listener, and it may run only once.
 */
package com.bririvan.fcassistant.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class CalculatorActivity_ViewBinding implements Unbinder {
  private CalculatorActivity target;

  /**
   * Keeps the save view so unbind can remove its click listener.
   */
  private View view2131296957;

  @UiThread
  public CalculatorActivity_ViewBinding(CalculatorActivity target) {
    // Looks up views under the decor view, so the layout must already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalculatorActivity_ViewBinding(final CalculatorActivity target, View source) {
    this.target = target;

    View view;
    target.spinner_tree_type = Utils.findRequiredViewAsType(source, R.id.spinner_tree_type, "field 'spinner_tree_type'", Spinner.class);
    target.spinner_length = Utils.findRequiredViewAsType(source, R.id.spinner_length, "field 'spinner_length'", Spinner.class);
    target.spinner_baifenbi = Utils.findRequiredViewAsType(source, R.id.spinner_baifenbi, "field 'spinner_baifenbi'", Spinner.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.tv_total_volume = Utils.findRequiredViewAsType(source, R.id.tv_total_volume, "field 'tv_total_volume'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'save'");
    view2131296957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CalculatorActivity target = this.target;
    // Calling unbind a second time throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner_tree_type = null;
    target.spinner_length = null;
    target.spinner_baifenbi = null;
    target.ll_content = null;
    target.tv_total_volume = null;

    // Removing the listener drops the save view's reference to the inner class that points back at
    // the activity.
    view2131296957.setOnClickListener(null);
    view2131296957 = null;
  }
}
