/*
 * Binds the RecyclerView with id rv_list into the activity's rv_list field and clears it on
 * unbind. The single-argument constructor searches the activity's decor view. A second unbind
 * throws, because the target reference was already dropped.
 */
package com.bririvan.fcassistant.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class OutputExcelHistoryActivity_ViewBinding implements Unbinder {
  private OutputExcelHistoryActivity target;

  @UiThread
  public OutputExcelHistoryActivity_ViewBinding(OutputExcelHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OutputExcelHistoryActivity_ViewBinding(OutputExcelHistoryActivity target, View source) {
    this.target = target;

    // Throws, naming the field, when rv_list is missing or is not a RecyclerView, so the activity
    // never holds a wrong or absent view here.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OutputExcelHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
  }
}
