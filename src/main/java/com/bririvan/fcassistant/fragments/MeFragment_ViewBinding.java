/*
 * Connects MeFragment's fields and click handlers to the views under a given root, and undoes that
 * on unbind. The constructor looks up each id under source and casts it into the matching field.
 * For the five clickable views it keeps a reference and sets a DebouncingOnClickListener that
 * calls the fragment method of the same name. unbind nulls every field, removes those listeners,
 * and may run only once.
 */
package com.bririvan.fcassistant.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as already cleared.
   */
  private MeFragment target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View view2131296936;

  private View view2131296518;

  private View view2131296495;

  private View view2131296536;

  private View view2131296511;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source. The quoted text names both the
    // field and the method tied to this view.
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tv_logout' and method 'tv_logout'");
    target.tv_logout = Utils.castView(view, R.id.tv_logout, "field 'tv_logout'", TextView.class);
    view2131296936 = view;
    // The debouncing listener ignores further taps that arrive before the pending one is handled,
    // so one burst of taps runs tv_logout once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_logout();
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_info, "field 'll_info' and method 'll_info'");
    target.ll_info = Utils.castView(view, R.id.ll_info, "field 'll_info'", LinearLayout.class);
    view2131296518 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_info();
      }
    });
    target.iv_mohu_bg = Utils.findRequiredViewAsType(source, R.id.iv_mohu_bg, "field 'iv_mohu_bg'", ImageView.class);
    target.fl_bg = Utils.findRequiredViewAsType(source, R.id.fl_bg, "field 'fl_bg'", FrameLayout.class);
    // ll_about has no field in the fragment, so only its listener is set; ll_setting and
    // ll_feedback below work the same way.
    view = Utils.findRequiredView(source, R.id.ll_about, "method 'll_about'");
    view2131296495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_about();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'll_setting'");
    view2131296536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_setting();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feedback, "method 'll_feedback'");
    view2131296511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_feedback();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_logout = null;
    target.tv_name = null;
    target.tv_desc = null;
    target.iv_avatar = null;
    target.ll_info = null;
    target.iv_mohu_bg = null;
    target.fl_bg = null;

    // Removing each listener drops the anonymous class that refers to target, so the views no
    // longer reach the fragment.
    view2131296936.setOnClickListener(null);
    view2131296936 = null;
    view2131296518.setOnClickListener(null);
    view2131296518 = null;
    view2131296495.setOnClickListener(null);
    view2131296495 = null;
    view2131296536.setOnClickListener(null);
    view2131296536 = null;
    view2131296511.setOnClickListener(null);
    view2131296511 = null;
  }
}
