/*
 * Connects a ServerFragment to its inflated layout and later disconnects it. The constructor finds
 * five required views by id, casts each to the declared type and stores it in the matching
 * fragment field. It then gives the login view a debounced click listener that calls
 * target.tv_login(). unbind clears the target reference first, nulls each field set in the
 * constructor and removes the listener, so it may run only once per binding.
 */
package com.bririvan.fcassistant.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.view.EmptyView;
import com.bririvan.fcassistant.view.pullrefresh.PullRefreshView;

public class ServerFragment_ViewBinding implements Unbinder {
    private ServerFragment target;

    /**
     * Kept only so unbind can detach the click listener set in the constructor.
     */
    private View tvLoginView;

    @UiThread
    public ServerFragment_ViewBinding(final ServerFragment target, View source) {
        this.target = target;

        target.ll_notlogin = Utils.findRequiredViewAsType(source, R.id.ll_notlogin, "field 'll_notlogin'", LinearLayout.class);
        target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
        target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", RelativeLayout.class);
        target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.prv_pullrefreshview, "field 'pullRefreshView'", PullRefreshView.class);
        target.fab_top = Utils.findRequiredViewAsType(source, R.id.fab_top, "field 'fab_top'", FloatingActionButton.class);

        // The quoted description appears in the exception thrown when the layout lacks this id.
        View view = Utils.findRequiredView(source, R.id.tv_login, "method 'tv_login'");
        tvLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.tv_login();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ServerFragment target = this.target;
        // A second unbind lands here because the first one already nulled the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ll_notlogin = null;
        target.empty_view = null;
        target.fl_content = null;
        target.pullRefreshView = null;
        target.fab_top = null;

        tvLoginView.setOnClickListener(null);
        tvLoginView = null;
    }
}
