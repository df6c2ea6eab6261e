/*
 * Butter Knife view binding for ShowImageActivity: the constructor fills iv_photo and routes
 * iv_close clicks to the activity's close(), and unbind undoes both. The one-argument constructor
 * searches the window's decor view, so the content view must already be set.
 */
package com.bririvan.fcassistant.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.luck.picture.lib.photoview.PhotoView;

/**
 * Binds iv_photo and sends iv_close clicks to close().
 */
public class ShowImageActivity_ViewBinding implements Unbinder {
  private ShowImageActivity target;

  /**
   * Kept so that unbind can remove the click listener.
   */
  private View ivCloseView;

  @UiThread
  public ShowImageActivity_ViewBinding(ShowImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowImageActivity_ViewBinding(final ShowImageActivity target, View source) {
    this.target = target;

    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", PhotoView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    ivCloseView = view;
    // The debouncing listener drops a second click that arrives in the same frame, so a double tap
    // calls close() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowImageActivity target = this.target;
    // Unbinding a second time throws, because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_photo = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
