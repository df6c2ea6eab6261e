/*
 * Connects SettingActivity to its layout with Butter Knife. The constructor looks up thirteen
 * required views and stores them in the activity's fields. It then attaches a debouncing click
 * listener to sixteen more rows, and each listener forwards to a no-argument handler on the
 * activity. Every clickable row is kept in its own private field so that unbind() can later detach
 * exactly those listeners. Calls must come in order: construct once, then unbind once. A second
 * unbind throws, and after unbind the activity's bound fields are null.
 */
package com.bririvan.fcassistant.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.kyleduo.switchbutton.SwitchButton;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set in the constructor and cleared by unbind(), which treats
   * null here as the already-unbound marker.
   */
  private SettingActivity target;

  /**
   * One field per clickable row, holding the view the listener was set on. unbind() reads each
   * one, so any row added to the constructor needs a matching field and a matching cleanup pair
   * there.
   */
  private View view2131296499;

  private View view2131296537;

  private View view2131296504;

  private View view2131296544;

  private View view2131296545;

  private View view2131296502;

  private View view2131296496;

  private View view2131296529;

  private View view2131296541;

  private View view2131296521;

  private View view2131296509;

  private View view2131296528;

  private View view2131296531;

  private View view2131296532;

  private View view2131296501;

  private View view2131296500;

  /**
   * Binds against the window's decor view, so the activity must already have its content view set.
   * Otherwise the required lookups below find nothing and throw.
   */
  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes the root to search explicitly. target is final because every anonymous listener below
   * captures it and calls back into the activity through it.
   */
  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view has
    // another type. The quoted text only names the field in that error message.
    target.sb_assistant_voice = Utils.findRequiredViewAsType(source, R.id.sb_assistant_voice, "field 'sb_assistant_voice'", SwitchButton.class);
    target.sb_assistant_vibrate = Utils.findRequiredViewAsType(source, R.id.sb_assistant_vibrate, "field 'sb_assistant_vibrate'", SwitchButton.class);
    target.checkbox1 = Utils.findRequiredViewAsType(source, R.id.checkbox1, "field 'checkbox1'", CheckBox.class);
    target.tv_receive = Utils.findRequiredViewAsType(source, R.id.tv_receive, "field 'tv_receive'", TextView.class);
    target.tv_provide = Utils.findRequiredViewAsType(source, R.id.tv_provide, "field 'tv_provide'", TextView.class);
    target.tv_calculator_start = Utils.findRequiredViewAsType(source, R.id.tv_calculator_start, "field 'tv_calculator_start'", TextView.class);
    target.tv_calculator_end = Utils.findRequiredViewAsType(source, R.id.tv_calculator_end, "field 'tv_calculator_end'", TextView.class);
    target.tv_zongjiamolin = Utils.findRequiredViewAsType(source, R.id.tv_zongjiamolin, "field 'tv_zongjiamolin'", TextView.class);
    target.tv_calculator_zhanbi = Utils.findRequiredViewAsType(source, R.id.tv_calculator_zhanbi, "field 'tv_calculator_zhanbi'", TextView.class);
    target.tv_xiaoji_jinger = Utils.findRequiredViewAsType(source, R.id.tv_xiaoji_jinger, "field 'tv_xiaoji_jinger'", TextView.class);
    target.tv_checkupgrade = Utils.findRequiredViewAsType(source, R.id.tv_checkupgrade, "field 'tv_checkupgrade'", TextView.class);
    target.tv_biaozhun = Utils.findRequiredViewAsType(source, R.id.tv_biaozhun, "field 'tv_biaozhun'", TextView.class);
    target.fl_ad_content = Utils.findRequiredViewAsType(source, R.id.fl_ad_content, "field 'fl_ad_content'", FrameLayout.class);
    // Each row is looked up, kept in its field for unbind(), then given a
    // DebouncingOnClickListener. That listener ignores further clicks on any debounced view until
    // the main thread re-enables clicking, so a fast double tap runs the handler once.
    view = Utils.findRequiredView(source, R.id.ll_biaozhun, "method 'll_biaozhun'");
    view2131296499 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_biaozhun();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_start_miniptogram, "method 'll_start_miniptogram'");
    view2131296537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_start_miniptogram();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_checkupgrade, "method 'll_checkupgrade'");
    view2131296504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_checkupgrade();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_xiaoji_jinger, "method 'll_xiaoji_jinger'");
    view2131296544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_xiaoji_jinger();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zongjia_moling, "method 'll_zongjia_moling'");
    view2131296545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_zongjia_moling();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_calculator_zhanbi, "method 'll_calculator_zhanbi'");
    view2131296502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_calculator_zhanbi();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about_us, "method 'll_about_us'");
    view2131296496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_about_us();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_price, "method 'll_price'");
    view2131296529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_price();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tree_type, "method 'll_tree_type'");
    view2131296541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_tree_type();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_length, "method 'll_length'");
    view2131296521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_length();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_diameter, "method 'll_diameter'");
    view2131296509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_diameter();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_output_history, "method 'll_output_history'");
    view2131296528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_output_history();
      }
    });
    // The name in the message differs from the row id here. The message only labels a lookup
    // failure; the handler actually run is the one called inside doClick.
    view = Utils.findRequiredView(source, R.id.ll_provide, "method 'setProvide'");
    view2131296531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setProvide();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_receive, "method 'setReceive'");
    view2131296532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setReceive();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_calculator_start, "method 'calculator_start'");
    view2131296501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.calculator_start();
      }
    });
    // Like the start row, this row calls calculator_start and passes no view, so both rows run the
    // same handler with nothing telling them apart.
    view = Utils.findRequiredView(source, R.id.ll_calculator_end, "method 'calculator_start'");
    view2131296500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.calculator_start();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local and nulls the field before clearing anything. Because of that
    // order, a repeat call fails at the check below even if a later step here threw.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound field so the activity no longer holds its views. Activity code that reads
    // them after unbind() sees null.
    target.sb_assistant_voice = null;
    target.sb_assistant_vibrate = null;
    target.checkbox1 = null;
    target.tv_receive = null;
    target.tv_provide = null;
    target.tv_calculator_start = null;
    target.tv_calculator_end = null;
    target.tv_zongjiamolin = null;
    target.tv_calculator_zhanbi = null;
    target.tv_xiaoji_jinger = null;
    target.tv_checkupgrade = null;
    target.tv_biaozhun = null;
    target.fl_ad_content = null;

    // Removing each listener breaks the reference from the view back to the activity, which the
    // anonymous listener holds through its captured target. The field is then nulled so this
    // binding keeps no view either.
    view2131296499.setOnClickListener(null);
    view2131296499 = null;
    view2131296537.setOnClickListener(null);
    view2131296537 = null;
    view2131296504.setOnClickListener(null);
    view2131296504 = null;
    view2131296544.setOnClickListener(null);
    view2131296544 = null;
    view2131296545.setOnClickListener(null);
    view2131296545 = null;
    view2131296502.setOnClickListener(null);
    view2131296502 = null;
    view2131296496.setOnClickListener(null);
    view2131296496 = null;
    view2131296529.setOnClickListener(null);
    view2131296529 = null;
    view2131296541.setOnClickListener(null);
    view2131296541 = null;
    view2131296521.setOnClickListener(null);
    view2131296521 = null;
    view2131296509.setOnClickListener(null);
    view2131296509 = null;
    view2131296528.setOnClickListener(null);
    view2131296528 = null;
    view2131296531.setOnClickListener(null);
    view2131296531 = null;
    view2131296532.setOnClickListener(null);
    view2131296532 = null;
    view2131296501.setOnClickListener(null);
    view2131296501 = null;
    view2131296500.setOnClickListener(null);
    view2131296500 = null;
  }
}
