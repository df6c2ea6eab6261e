/*
 * Connects the hint activity's fl_hint view to its hint() method through a debounced click
 * listener, and detaches that listener again on unbind, which may be called only once.
 */
package com.bririvan.fcassistant.activitys.assistant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class AddShouliaoHintActivity_ViewBinding implements Unbinder {
  private AddShouliaoHintActivity target;

  private View flHintView;

  @UiThread
  public AddShouliaoHintActivity_ViewBinding(AddShouliaoHintActivity target) {
    // The one-argument form searches the activity's whole window decor view, so fl_hint only has
    // to exist somewhere in the set content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddShouliaoHintActivity_ViewBinding(final AddShouliaoHintActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if fl_hint is absent, and the description string names the bound
    // method in that error.
    view = Utils.findRequiredView(source, R.id.fl_hint, "method 'hint'");
    flHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hint();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    flHintView.setOnClickListener(null);
    flHintView = null;
  }
}
