/*
 * Connects a LocalFragment to views found under a source view. The constructor stores the list and
 * the empty view in the target's fields and sends clicks on fl_add to target.add. unbind undoes
 * all of this, and it can run only once.
 */
package com.bririvan.fcassistant.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.view.EmptyView;

/**
 * Binds LocalFragment's list and empty view, and sends fl_add clicks to add(View).
 */
public class LocalFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only while bound; unbind nulls it, so a second unbind call throws.
     */
    private LocalFragment target;

    /**
     * Kept only so unbind can remove the click listener again.
     */
    private View flAddView;

    @UiThread
    public LocalFragment_ViewBinding(final LocalFragment target, View source) {
        this.target = target;

        // Throws if the id is missing or has another type, naming the field in the message.
        target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", ListView.class);
        target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);

        View view = Utils.findRequiredView(source, R.id.fl_add, "method 'add'");
        flAddView = view;
        // Debouncing ignores repeat clicks until a reset posted to the main thread has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.add(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LocalFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.lv_list = null;
        target.empty_view = null;

        // Detaching the listener drops the anonymous class's reference to the fragment.
        flAddView.setOnClickListener(null);
        flAddView = null;
    }
}
