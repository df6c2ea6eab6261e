/*
 * Binds the ExcelPanel with id content_container into VolumeChartActivity.excelPanel and clears it
 * again on unbind; the one-argument constructor looks the view up under the activity window's
 * decor view.
 */
package com.bririvan.fcassistant.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zhouchaoyuan.excelpanel.ExcelPanel;

import com.bririvan.fcassistant.R;

public class VolumeChartActivity_ViewBinding implements Unbinder {
  private VolumeChartActivity target;

  @UiThread
  public VolumeChartActivity_ViewBinding(VolumeChartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VolumeChartActivity_ViewBinding(VolumeChartActivity target, View source) {
    this.target = target;

    target.excelPanel = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'excelPanel'", ExcelPanel.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolumeChartActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.excelPanel = null;
  }
}
