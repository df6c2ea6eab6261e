/*
 * Butter Knife binding for UserInfoActivity. The constructor finds each @BindView field in the
 * source view and attaches a debouncing click listener for each @OnClick method. The three views
 * that have only a click method (ll_head, ll_nickName, ll_userName) are held just here, so unbind
 * can detach their listeners. unbind nulls the activity's fields and this object's view
 * references, and it may be called only once.
 */
package com.bririvan.fcassistant.imcustomer.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is cleared by unbind, and that clearing is what makes a second
   * unbind call fail.
   */
  private UserInfoActivity target;

  private View haoyouBeizhuView;
  private View sendMsgView;
  private View delFriendView;
  private View addFriendView;
  private View headView;
  private View nickNameView;
  private View userNameView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // The window's decor view is used as the lookup root, so this must run after the content view
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has the wrong type. The
    // message string names the field in that error.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.iv_head_right_arrow = Utils.findRequiredViewAsType(source, R.id.iv_head_right_arrow, "field 'iv_head_right_arrow'", ImageView.class);
    target.iv_nick_arrow_right = Utils.findRequiredViewAsType(source, R.id.iv_nick_arrow_right, "field 'iv_nick_arrow_right'", ImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    View view;
    // Looked up once and then cast, because the same view serves both a field and a click method.
    view = Utils.findRequiredView(source, R.id.ll_haoyou_beizhu, "field 'll_haoyou_beizhu' and method 'll_haoyou_beizhu'");
    target.ll_haoyou_beizhu = Utils.castView(view, R.id.ll_haoyou_beizhu, "field 'll_haoyou_beizhu'", LinearLayout.class);
    haoyouBeizhuView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so one tap
    // calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_haoyou_beizhu();
      }
    });
    target.tv_beizhu_name = Utils.findRequiredViewAsType(source, R.id.tv_beizhu_name, "field 'tv_beizhu_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_send_msg, "field 'll_send_msg' and method 'll_send_msg'");
    target.ll_send_msg = Utils.castView(view, R.id.ll_send_msg, "field 'll_send_msg'", LinearLayout.class);
    sendMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_send_msg();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_del_friend, "field 'll_del_friend' and method 'll_del_friend'");
    target.ll_del_friend = Utils.castView(view, R.id.ll_del_friend, "field 'll_del_friend'", LinearLayout.class);
    delFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_del_friend();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_friend, "field 'll_add_friend' and method 'll_add_friend'");
    target.ll_add_friend = Utils.castView(view, R.id.ll_add_friend, "field 'll_add_friend'", LinearLayout.class);
    addFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_add_friend();
      }
    });
    // ll_head has no field in the activity, so this view is kept only in headView, for unbind.
    view = Utils.findRequiredView(source, R.id.ll_head, "method 'changeHead'");
    headView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeHead();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nickName, "method 'changeNickName'");
    nickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeNickName();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_userName, "method 'changeUserName'");
    userNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeUserName();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // Clearing target first makes any later call throw here instead of working on stale
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.iv_head_right_arrow = null;
    target.iv_nick_arrow_right = null;
    target.tv_nickname = null;
    target.tv_username = null;
    target.ll_haoyou_beizhu = null;
    target.tv_beizhu_name = null;
    target.ll_send_msg = null;
    target.ll_del_friend = null;
    target.ll_add_friend = null;

    // Each stored view loses its listener, so the views stop holding listeners that reference the
    // activity.
    haoyouBeizhuView.setOnClickListener(null);
    haoyouBeizhuView = null;
    sendMsgView.setOnClickListener(null);
    sendMsgView = null;
    delFriendView.setOnClickListener(null);
    delFriendView = null;
    addFriendView.setOnClickListener(null);
    addFriendView = null;
    headView.setOnClickListener(null);
    headView = null;
    nickNameView.setOnClickListener(null);
    nickNameView = null;
    userNameView.setOnClickListener(null);
    userNameView = null;
  }
}
