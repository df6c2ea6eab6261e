/*
 * Connects AddShouliaoActivity to its layout. The constructor puts the three select views and the
 * list into the activity's fields, then attaches debounced click listeners that call iv_info,
 * setting, addPiLiang and add. Each clickable view is kept in a field so that unbind can detach
 * its listener and clear every binding.
 */
package com.bririvan.fcassistant.activitys.assistant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.view.DiameterSelectView;
import com.bririvan.fcassistant.view.LengthSelectView;
import com.bririvan.fcassistant.view.TypeSelectView;

public class AddShouliaoActivity_ViewBinding implements Unbinder {
  private AddShouliaoActivity target;

  private View view2131296463;

  private View view2131296473;

  private View view2131296899;

  private View view2131296308;

  @UiThread
  public AddShouliaoActivity_ViewBinding(AddShouliaoActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddShouliaoActivity_ViewBinding(final AddShouliaoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType and findRequiredView throw when an id is missing from the layout,
    // naming the field or method in the message.
    target.select_type = Utils.findRequiredViewAsType(source, R.id.select_type, "field 'select_type'", TypeSelectView.class);
    target.select_length = Utils.findRequiredViewAsType(source, R.id.select_length, "field 'select_length'", LengthSelectView.class);
    target.select_diameter = Utils.findRequiredViewAsType(source, R.id.select_diameter, "field 'select_diameter'", DiameterSelectView.class);
    target.lv_list_content = Utils.findRequiredViewAsType(source, R.id.lv_list_content, "field 'lv_list_content'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_info, "method 'iv_info'");
    view2131296463 = view;
    // DebouncingOnClickListener ignores clicks that follow a handled click too closely, so a quick
    // double tap on add saves one record.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_info();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'setting'");
    view2131296473 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setting();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_piliang, "method 'addPiLiang'");
    view2131296899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPiLiang(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_add, "method 'add'");
    view2131296308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddShouliaoActivity target = this.target;
    // A second unbind fails fast instead of clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.select_type = null;
    target.select_length = null;
    target.select_diameter = null;
    target.lv_list_content = null;

    view2131296463.setOnClickListener(null);
    view2131296463 = null;
    view2131296473.setOnClickListener(null);
    view2131296473 = null;
    view2131296899.setOnClickListener(null);
    view2131296899 = null;
    view2131296308.setOnClickListener(null);
    view2131296308 = null;
  }
}
