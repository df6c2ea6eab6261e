/*
 * Fills AssistantActivity's fl_ad_content field from the view tree and clears it again on unbind;
 * no click handlers are bound here.
 */
package com.bririvan.fcassistant.activitys.assistant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class AssistantActivity_ViewBinding implements Unbinder {
  private AssistantActivity target;

  @UiThread
  public AssistantActivity_ViewBinding(AssistantActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssistantActivity_ViewBinding(AssistantActivity target, View source) {
    this.target = target;

    // Throws if fl_ad_content is missing from the layout or is not a FrameLayout.
    target.fl_ad_content = Utils.findRequiredViewAsType(source, R.id.fl_ad_content, "field 'fl_ad_content'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be cleared before the activity's field is nulled, so a
    // repeat call fails at the check below.
    AssistantActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_ad_content = null;
  }
}
