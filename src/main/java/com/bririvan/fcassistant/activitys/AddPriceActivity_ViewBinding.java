/*
 * Connects AddPriceActivity's annotated fields and click methods to views found under a root view.
 * The constructor assigns the two spinners and the content layout into the activity's fields, and
 * wires the two add buttons to addPriceItem and addPriceItemPiLiang through debouncing click
 * listeners. unbind reverses this and works only once.
 */
package com.bririvan.fcassistant.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class AddPriceActivity_ViewBinding implements Unbinder {
  private AddPriceActivity target;

  /**
   * Keeps the add-one button so unbind can remove its listener.
   */
  private View view2131296310;

  /**
   * Keeps the batch-add button so unbind can remove its listener.
   */
  private View view2131296312;

  @UiThread
  public AddPriceActivity_ViewBinding(AddPriceActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPriceActivity_ViewBinding(final AddPriceActivity target, View source) {
    this.target = target;

    View view;
    target.spinner_tree_type = Utils.findRequiredViewAsType(source, R.id.spinner_tree_type, "field 'spinner_tree_type'", Spinner.class);
    target.spinner_length = Utils.findRequiredViewAsType(source, R.id.spinner_length, "field 'spinner_length'", Spinner.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_add_item, "method 'addPriceItem'");
    view2131296310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPriceItem();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_add_mutil_item, "method 'addPriceItemPiLiang'");
    view2131296312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPriceItemPiLiang();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPriceActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner_tree_type = null;
    target.spinner_length = null;
    target.ll_content = null;

    // The listeners are removed so the buttons stop holding the inner classes that reference the
    // activity.
    view2131296310.setOnClickListener(null);
    view2131296310 = null;
    view2131296312.setOnClickListener(null);
    view2131296312 = null;
  }
}
