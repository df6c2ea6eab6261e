/*
 * A vertical, centred LinearLayout that builds in code a dark 17sp title above a grey 14sp hint.
 * show fills both texts and makes the view visible. dismiss sets it to GONE, so it takes no space
 * in the layout.
 */
package com.bririvan.fcassistant.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stands in for an empty list: a title and a hint below it.
 */
public class EmptyView extends LinearLayout {
	private final TextView tv_title;
	private final TextView tv_subtitle;

	public EmptyView(Context context) {
		// Chains to the attribute constructor so that views made in code get the same two
		// children.
		this(context, null);
	}

	public EmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		tv_title = new TextView(context);
		tv_title.setTextColor(Color.parseColor("#212325"));
		tv_title.setTextSize(17);
		addView(tv_title);
		tv_subtitle = new TextView(context);
		tv_subtitle.setTextColor(Color.parseColor("#8A8F94"));
		tv_subtitle.setTextSize(14);
		addView(tv_subtitle);
	}

	public void show(String title, String subtitle) {
		tv_title.setText(title);
		tv_subtitle.setText(subtitle);
		setVisibility(VISIBLE);
	}

	public void dismiss() {
		setVisibility(GONE);
	}
}
