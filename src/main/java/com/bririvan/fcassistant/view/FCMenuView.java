/*
 * Builds a menu tile entirely in code: an icon above a caption, centred in a padded inner layout.
 * A 54dp square overlay centred on the same root carries a red unread-count badge at its top right
 * and a "NEW" tag near its bottom right. Clicks on the inner layout are passed to the listener set
 * through setOnMenuClickListener, and touches scale the whole tile while pressed. setMenuItem
 * fills in the content, and setUnReadMsgCount and setNewVisibility drive the two badges, which
 * both start hidden.
 */
package com.bririvan.fcassistant.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.bean.MainMenuInfo;

public class FCMenuView extends LinearLayout {
	/**
	 * Scale applied while pressed; 1.2 makes the tile 20% larger.
	 */
	private static final float factor = 1.2f;
	private Context mContext;
	private AppCompatImageView icon;
	private TextView textView;
	private TextView unreadMsg;
	private TextView icon_new;
	private OnClickListener onMenuClickListener;

	public FCMenuView(Context context) {
		this(context, null);
	}

	public FCMenuView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FCMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		setGravity(Gravity.CENTER);
		setOrientation(LinearLayout.VERTICAL);
		RelativeLayout root = new RelativeLayout(context);
		addView(root, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setPadding(dip2px(10) , dip2px(10), dip2px(10) , dip2px(10));
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		root.addView(linearLayout, layoutParams);
		icon = new AppCompatImageView(context);

		icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dip2px(51), dip2px(51));
		// FIT_XY replaces the CENTER_INSIDE set above, so the image is stretched to fill the 51dp
		// square.
		icon.setScaleType(ImageView.ScaleType.FIT_XY);
		linearLayout.addView(icon, iconParams);
		textView = new TextView(context);
		textView.setTextColor(0xff9d9d9d);
		textView.setTextSize(12f);
		LinearLayout.LayoutParams tvLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		linearLayout.addView(textView, tvLp);


		linearLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is read at click time, so it can be set after construction; while
				// it is null, clicks do nothing.
				if (onMenuClickListener != null){
					onMenuClickListener.onClick(v);
				}
			}
		});

		// Enlarge the whole menu item while pressed, restore on release or cancel
		linearLayout.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// The scale is applied to the whole FCMenuView, badges included, not only
						// to the inner layout that receives the touch.
						scaleViewAnimation(FCMenuView.this, factor);
						break;
					case MotionEvent.ACTION_MOVE:
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						scaleViewAnimation(FCMenuView.this, 1.0f);
						break;
				}
				// Returning false leaves the event unconsumed, so the click listener still fires
				// on release.
				return false;
			}
		});

		// The overlay is added after the inner layout, so it draws on top of the icon; at 54dp it
		// is slightly larger than the 51dp icon.
		RelativeLayout jiaobiao_layout = new RelativeLayout(context);
		RelativeLayout.LayoutParams jiaobiaoP = new RelativeLayout.LayoutParams(dip2px(54), dip2px(54));
		jiaobiaoP.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		root.addView(jiaobiao_layout, jiaobiaoP);

		unreadMsg = new TextView(context);
		unreadMsg.setTextColor(Color.WHITE);
		unreadMsg.setGravity(Gravity.CENTER);
		// A maximum of two ems keeps counts inside the 16dp circle from widening the badge.
		unreadMsg.setMaxEms(2);
		unreadMsg.setTextSize(11f);
		unreadMsg.setText("");
		unreadMsg.setBackgroundResource(R.drawable.red_round);
		RelativeLayout.LayoutParams unreadP = new RelativeLayout.LayoutParams(dip2px(16), dip2px(16));
		unreadP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		unreadP.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		jiaobiao_layout.addView(unreadMsg, unreadP);

		icon_new = new TextView(context);
		icon_new.setText("NEW");
		icon_new.setTextSize(7f);
		icon_new.setTextColor(Color.WHITE);
		icon_new.setGravity(Gravity.CENTER);
		icon_new.setBackgroundResource(R.drawable.icon_new_bg);
		icon_new.setPadding(dip2px(1), dip2px(1), dip2px(1), dip2px(1));
		RelativeLayout.LayoutParams icon_new_p = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		icon_new_p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		icon_new_p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		// The 12dp bottom margin lifts the tag up from the overlay's bottom edge.
		icon_new_p.bottomMargin = dip2px(12);
		jiaobiao_layout.addView(icon_new, icon_new_p);

		setNewVisibility(GONE);
		// A count of 0 hides the unread badge from the start.
		setUnReadMsgCount(0);
	}

	/**
	 * The text is set even when the badge is hidden; a value of 0 or less hides it, and 3 shows
	 * "3".
	 */
	public void setUnReadMsgCount(int i) {
		unreadMsg.setText(String.valueOf(i));
		if (i <= 0) {
			unreadMsg.setVisibility(View.GONE);
		} else {
			unreadMsg.setVisibility(View.VISIBLE);
		}
	}

	public void setNewVisibility(int v) {
		icon_new.setVisibility(v);
	}

	public int dip2px(float dpValue) {
		float scale = mContext.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel: 51dp at density 1.5 gives 76.5 + 0.5 = 77.
		return (int) (dpValue * scale + 0.5f);
	}

	public void setMenuItem(MainMenuInfo info) {
		// A null item leaves the current icon and caption unchanged.
		if (info == null) {
			return;
		}
		icon.setImageResource(info.menu_icon);
		textView.setText(info.menu_title);
	}

	private void scaleViewAnimation(final View view, float scale_diffence) {
		// The 80ms animation starts from the current scale, so releasing mid-press reverses from
		// wherever the tile has reached.
		view.animate().scaleX(scale_diffence).scaleY(scale_diffence).setDuration(80).start();
	}

	public void setOnMenuClickListener(OnClickListener onMenuClickListener) {
		this.onMenuClickListener = onMenuClickListener;
	}
}
