/*
 * Butter Knife binding that sets the activity's et_input EditText from its layout and clears it on
 * unbind.
 */
package com.bririvan.fcassistant.imcustomer.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class GetInputActivity_ViewBinding implements Unbinder {
  private GetInputActivity target;

  @UiThread
  public GetInputActivity_ViewBinding(GetInputActivity target) {
    // Searches from the window's decor view, which only holds et_input once the layout is
    // inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetInputActivity_ViewBinding(GetInputActivity target, View source) {
    this.target = target;

    // Throws if et_input is absent or is not an EditText.
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetInputActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulls target so that a repeated unbind throws instead of clearing the fields twice.
    this.target = null;

    target.et_input = null;
  }
}
