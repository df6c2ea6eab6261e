/*
 * Draws a white stroked smile, made of an arc and two dots, rotated by angle. startAnim cancels
 * any earlier animator, then runs an endless 1.2-second linear sweep from 0 to 360 that stores
 * each value in angle and redraws. The animator is cancelled again when the view leaves its
 * window.
 */
package com.bririvan.fcassistant.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The waiting dialog's spinner: a smiling arc with two eyes that turns round while it is shown.
 */
public class FSLVCircularSmile extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private ValueAnimator animator;
	private float angle;

	public FSLVCircularSmile(Context context) {
		this(context, null);
	}

	public FSLVCircularSmile(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FSLVCircularSmile(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float size = Math.min(getWidth(), getHeight());
		// Stroke and inset scale with the smaller side. A 100 px view gets a 10 px stroke and an
		// oval from 10 to 90, which keeps the round caps inside the bounds.
		float stroke = size / 10;
		paint.setStrokeWidth(stroke);
		oval.set(stroke, stroke, size - stroke, size - stroke);
		canvas.save();
		canvas.rotate(angle, getWidth() / 2f, getHeight() / 2f);
		// Android measures angles clockwise from three o'clock, so the sweep from 20 to 160
		// degrees is the lower arc, the mouth. The two points drawn next are the eyes.
		canvas.drawArc(oval, 20, 140, false, paint);
		canvas.drawPoint(size * 0.32f, size * 0.36f, paint);
		canvas.drawPoint(size * 0.68f, size * 0.36f, paint);
		canvas.restore();
	}

	public void startAnim() {
		stopAnim();
		animator = ValueAnimator.ofFloat(0f, 360f);
		animator.setDuration(1200);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setInterpolator(new LinearInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				angle = (float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.start();
	}

	private void stopAnim() {
		if (animator != null) {
			animator.cancel();
			animator = null;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		stopAnim();
		super.onDetachedFromWindow();
	}
}
