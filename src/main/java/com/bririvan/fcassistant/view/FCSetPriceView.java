/*
 * Draws a scrollable grid chart with diameters as columns along the x axis and prices as rows
 * along the y axis, and lets the user pick one price per column. The selections live in
 * selectPoint, which maps a column index to a row index in prices. onDraw first recomputes the
 * content size in refreshSize, then paints the grid, the selection line and the points in content
 * coordinates. It then paints the axis strips offset by the current scroll, so they stay put on
 * screen while the grid moves under them. Dragging scrolls the chart and is clamped on release,
 * and a short tap without movement toggles a selection. setDatas condenses a PriceInfo list into
 * columns and selections, and getDatas expands them back.
 */
package com.bririvan.fcassistant.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.bririvan.fcassistant.bean.PriceInfo;
import com.bririvan.fcassistant.greendao.bean.Price;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 设置价格折线图
 */
public class FCSetPriceView extends View {
	private static final String TAG = "FCSetPriceView";

	/**
	 * Default row values shown until setDatas or setPrice replaces them.
	 */
	private static final Double[] priceArray = { 10000.0, 12000.0, 12334.0 };

	/**
	 * Default column values shown until setDatas or setDiameters replaces them.
	 */
	private static final Integer[] diameterArray = { 10, 20, 22, 30, 32, 200 };

	/**
	 * Pixel step between neighbouring columns and between neighbouring rows; both axes use it.
	 */
	protected int space;// 个点之间的距离
	protected int pointSelectRadius;// 被选中的点大小
	protected int pointNormalRadius;// 未被选中的点大小
	/**
	 * Half the side of the square hit area that onClickXY tests around each grid point.
	 */
	protected int pointClickRadius;// 点击的范围以点的中心圆的半径为准
	protected int pointMarginLeft;// 坐标原点到y坐标轴左边的距离
	protected int pointMarginBottom;// 坐标原点到X坐标轴轴下边的距离
	/**
	 * Width of the strips painted by drawYHuakuai and drawXHuakuai.
	 */
	private int slidingWidth;// 固定横纵坐标的方框的宽度
	protected float lineWidth;// 折线宽度
	protected int lineColor;// 折线颜色
	protected int pointColor;// 点的颜色
	protected int pointSelectColor;// 被选中点的颜色
	protected int AxisYWidth;// Y轴的宽度
	protected int AxisXWidth;// X轴的宽度
	protected int AxisYNameHeight;// 显示Y轴名称区域的高度
	protected int AxisXNameWidth;// 显示X轴名称区域的宽度
	private int currentX;// 当前点
	private int currentY;// 当前点
	private int lastX;// 上一个点
	private int lastY;// 上一个点
	private int distanceX;// 两点的距离
	private int distanceY;// 两点的距离
	/**
	 * Set by refreshSize on every draw and used as the right-hand scroll limit in onTouchEvent.
	 */
	private int maxWidth;// 去除了固定的横坐标后的总宽度
	/**
	 * Set by refreshSize on every draw and used as the upper scroll limit in onTouchEvent.
	 */
	private int maxHeight;// 去除固定的纵坐标后的总高度
	/**
	 * Time of the last ACTION_DOWN, used to tell a tap from a long press.
	 */
	private long firsttime;
	/**
	 * Cleared on ACTION_DOWN and set by any ACTION_MOVE, so any drag at all cancels the tap.
	 */
	private boolean ismoving;
	private long onClickTimeSpace;// 点击的间隔时间

	private Context mContext;

	/** 所有选中的点 key=x坐标 value=y坐标 */
	private HashMap<Integer, Integer> selectPoint;
	/** 所有y坐标上的值 */
	protected List<Double> prices;
	/** 所有x坐标上的值 */
	private List<Integer> diameters;

	public FCSetPriceView(Context context) {
		super(context);
		init(context);
	}

	public FCSetPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public FCSetPriceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Must run before any drawing, because every size below depends on mContext through dip2px.
	 */
	protected void init(Context context) {
		mContext = context;
		prices = new ArrayList<Double>();
		for (Double p : priceArray) {
			prices.add(p);
		}
		diameters = new ArrayList<Integer>();
		for (Integer d : diameterArray) {
			diameters.add(d);
		}
		space = dip2px(50);
		pointSelectRadius = dip2px(5); // 单位是像素
		pointNormalRadius = dip2px(1);
		pointClickRadius = dip2px(30);
		pointMarginLeft = dip2px(10);
		pointMarginBottom = dip2px(10);
		slidingWidth = dip2px(50);
		lineWidth = dip2px(2);
		onClickTimeSpace = 1500;

		lineColor = Color.parseColor("#FED792");
		pointColor = Color.parseColor("#FD6C2E");
		pointSelectColor = Color.parseColor("#357DEF");
		selectPoint = new HashMap<Integer, Integer>();

		AxisYWidth =dip2px(70);
		AxisXWidth =dip2px(40);

		AxisYNameHeight =dip2px(24);
		AxisXNameWidth =dip2px(50);

	}

	/**
	 * Scales dp by the screen density and rounds half up through truncation; at density 1.5, 5 dp
	 * gives 7.5 + 0.5 = 8 px.
	 */
	public int dip2px(float dpValue) {
		final float scale = mContext.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The content size must be current before drawing, because drawBackground and the axis
		// lines read maxWidth and maxHeight.
		refreshSize();

		// Content goes first and the axes last, so that the axes' white fills cover grid parts
		// that have scrolled under them.
		drawBackground(canvas);

		drawLines(canvas);
		drawPoints(canvas);

		drawAxisX(canvas);
		drawAxisY(canvas);
		drawAxisName(canvas);
	}

	/** 绘制表格名称 */
	private void drawAxisName(Canvas canvas) {
		// Adding the scroll offsets keeps these boxes at the same on-screen corners however far
		// the content has scrolled.
		int originX = getScrollX();
		int originY = getScrollY();
		Paint p1 = new Paint();
		p1.setAntiAlias(true);
		p1.setColor(Color.parseColor("#ffffff"));
		p1.setStyle(Style.FILL);
		// Covers the bottom-right corner where the x axis name sits; it starts 1 dp lower so the
		// axis line is not covered.
		canvas.drawRect(getMeasuredWidth() + originX - AxisXNameWidth, getMeasuredHeight() + originY - AxisXWidth + dip2px(1),
				getMeasuredWidth() + originX, getMeasuredHeight() + originY, p1);
		canvas.drawRect(originX, originY, AxisYWidth + originX-dip2px(1), AxisYNameHeight + originY, p1);

		Paint p2 = new Paint();
		p2.setTextSize(14);// 设置文字大小
		p2.setStrokeWidth(3f);// 描边宽度
		p2.setTextSize(dip2px(10));// 设置文字大小
		p2.setColor(Color.parseColor("#212325"));// 设置字体颜色
		p2.setTextAlign(Paint.Align.CENTER);
		p2.setAntiAlias(true);

		// 绘制横坐标名称
		if (AxisXNameWidth > 1) {
			String text = "径级(cm)";
			float x = getMeasuredWidth() + originX - AxisXNameWidth / 2;
			float y = getMeasuredHeight() + originY - AxisXWidth / 2 + 7;

			Rect bounds = new Rect();
			p2.getTextBounds(text, 0, text.length(), bounds);

			canvas.drawText(text, x, y, p2);
		}

		// 绘制纵坐标名称
		if (AxisYNameHeight > 1) {
			String text = "价格(元/m³)";
			float x = originX + AxisYWidth / 2;
			float y = originY + AxisYNameHeight / 2;

			Rect bounds = new Rect();
			p2.getTextBounds(text, 0, text.length(), bounds);

			canvas.drawText(text, x, y, p2);
		}

	}

	/** 绘制Y坐标轴 */
	private void drawAxisY(Canvas canvas) {
		int originX = getScrollX();
		int originY = getScrollY();
		Paint p1 = new Paint();
		p1.setAntiAlias(true);
		p1.setColor(Color.parseColor("#ffffff"));
		p1.setStyle(Style.FILL);
		// The white column is offset by both scroll values, so it stays pinned to the left edge
		// over the scrolled grid.
		canvas.drawRect(originX, originY, AxisYWidth + originX, getMeasuredHeight() + originY - AxisXWidth, p1);
		Paint p = new Paint();
		p.setColor(Color.parseColor("#dedede"));
		p.setTextSize(14);// 设置文字大小
		p.setStrokeWidth(3f);// 描边宽度
		p.setTextSize(dip2px(10));// 设置文字大小
		p.setColor(Color.parseColor("#212325"));// 设置字体颜色
		p.setTextAlign(Paint.Align.RIGHT);
		p.setAntiAlias(true);
		p.setStyle(Style.FILL);

		for (int y_count = 0; y_count < prices.size(); y_count++) {
			String text = "" + prices.get(y_count);
			float x = originX + AxisYWidth - dip2px(15);
			// The x position follows the scroll but this y does not, so the labels move vertically
			// with their rows and stay fixed horizontally.
			float y = getMeasuredHeight() - space * y_count - AxisXWidth - pointMarginBottom;

			Rect bounds = new Rect();
			p.getTextBounds(text, 0, text.length(), bounds);

			canvas.drawText(text, x, y, p);
		}

		// 绘制轴线
		Paint lpaint = new Paint();
		lpaint.setStrokeWidth(dip2px(1));
		lpaint.setAntiAlias(true);
		lpaint.setColor(Color.parseColor("#212325"));
		lpaint.setStyle(Style.STROKE);
		Path path = new Path();
		path.moveTo(originX + AxisYWidth, getMeasuredHeight() + originY - AxisXWidth);
		path.lineTo(originX + AxisYWidth, getMeasuredHeight() + originY - maxHeight);
		canvas.drawPath(path, lpaint);

	}

	/** 绘制横坐标轴 */
	private void drawAxisX(Canvas canvas) {
		int originX = getScrollX();
		int originY = getScrollY();
		Paint p1 = new Paint();
		p1.setAntiAlias(true);
		p1.setColor(Color.parseColor("#ffffff"));
		p1.setStyle(Style.FILL);
		// The white strip is pinned to the bottom edge of the visible area.
		canvas.drawRect(originX, getMeasuredHeight() + originY - AxisXWidth, getMeasuredWidth() + originX, getMeasuredHeight() + originY, p1);

		Paint p = new Paint();
		p.setColor(Color.parseColor("#dedede"));
		p.setTextSize(14);// 设置文字大小
		p.setStrokeWidth(3f);// 描边宽度
		p.setTextSize(dip2px(10));// 设置文字大小
		p.setColor(Color.parseColor("#212325"));// 设置字体颜色
		p.setTextAlign(Paint.Align.CENTER);
		p.setAntiAlias(true);
		for (int x_count = 0; x_count < diameters.size(); x_count++) {
			// The label x comes from getCurrntX without the scroll offset, so labels move sideways
			// with their columns while y stays pinned.
			int x = getCurrntX(x_count);
			String text = "" + diameters.get(x_count);
			float xx = x;
			float y = getMeasuredHeight() + originY - AxisXWidth / 2 + 7;
			Rect bounds = new Rect();
			p.getTextBounds(text, 0, text.length(), bounds);
			canvas.drawText(text, xx, y, p);
		}

		// 绘制轴线
		Paint lpaint = new Paint();
		lpaint.setStrokeWidth(dip2px(1));
		lpaint.setAntiAlias(true);
		lpaint.setColor(Color.parseColor("#212325"));
		lpaint.setStyle(Style.STROKE);
		Path path = new Path();
		path.moveTo(originX + AxisYWidth, getMeasuredHeight() + originY - AxisXWidth);
		path.lineTo(originX + maxWidth, getMeasuredHeight() + originY - AxisXWidth);
		canvas.drawPath(path, lpaint);
	}

	/** 绘制背景 */
	private void drawBackground(Canvas canvas) {
		Paint p1 = new Paint();
		p1.setAntiAlias(true);
		p1.setColor(Color.parseColor("#f9f9f9"));
		p1.setStyle(Style.FILL);
		// Drawn in content coordinates with no scroll offset, so the background scrolls together
		// with the grid.
		canvas.drawRect(0, 0, maxWidth, getMeasuredHeight(), p1);

		// 绘制横纵线
		Paint lPaint = new Paint();
		lPaint.setAntiAlias(true);
		lPaint.setColor(Color.parseColor("#ececec"));
		lPaint.setStrokeWidth(1);
		lPaint.setStyle(Style.FILL);
		for (int start = 0; start < prices.size(); start++) {
			// One horizontal line per price row, extending pointMarginLeft past the first and last
			// columns.
			canvas.drawLine(AxisYWidth, getMeasuredHeight() - pointMarginBottom - AxisXWidth - space * start, AxisYWidth + pointMarginLeft * 2 + (diameters.size() - 1) * space, getMeasuredHeight() - pointMarginBottom - AxisXWidth - space * start, lPaint);
		}
		for (int x_start = 0; x_start < diameters.size(); x_start++) {
			// One vertical line per diameter column, reaching pointMarginBottom past the top row.
			canvas.drawLine(AxisYWidth + pointMarginLeft + space * x_start, getMeasuredHeight() - AxisXWidth, AxisYWidth + pointMarginLeft + space * x_start, getMeasuredHeight() - AxisXWidth - pointMarginBottom * 2 - space * (prices.size() - 1), lPaint);
		}
	}

	/**
	 * Not called from onDraw; it fills a slidingWidth-wide strip down the left edge, pinned to the
	 * scroll.
	 */
	private void drawYHuakuai(Canvas canvas) {
		int originX = getScrollX();
		int originY = getScrollY();
		int y_left = originX;
		int y_right = slidingWidth + originX;
		int y_top = originY;
		int y_bottom = getMeasuredHeight() + originY - AxisXWidth;

		Paint p1 = new Paint();
		p1.setAntiAlias(true);
		p1.setColor(Color.parseColor("#f1f1f1"));

		p1.setStyle(Style.FILL);// 充满
		canvas.drawRect(y_left, y_top, y_right, y_bottom, p1);
	}

	/**
	 * Not called from onDraw; it fills a slidingWidth-high strip along the bottom, to the right of
	 * the y axis.
	 */
	private void drawXHuakuai(Canvas canvas) {
		int originX = getScrollX();
		int originY = getScrollY();

		int x_left = AxisYWidth + originX;
		int x_right = getMeasuredWidth() + originX;
		int x_top = getMeasuredHeight() + originY - slidingWidth;
		int x_bottom = getMeasuredHeight() + originY;

		Paint p1 = new Paint();
		p1.setAntiAlias(true);
		p1.setColor(Color.parseColor("#f1f1f1"));

		p1.setStyle(Style.FILL);// 充满
		canvas.drawRect(x_left, x_top, x_right, x_bottom, p1);
	}

	/**
	 * The content size is at least the view size plus the name area, so the scroll ranges in
	 * onTouchEvent are never empty. At density 1 with 6 columns, the width is 70 + 10 + 250 + 50 =
	 * 380 against a 300 px view, which gives 80 px of horizontal scroll. With 3 rows, the height
	 * is 40 + 10 + 100 + 24 = 174, so a 400 px view makes it 424.
	 */
	private void refreshSize() {
		maxWidth = AxisYWidth + pointMarginLeft + (diameters.size() - 1) * space;
		maxWidth +=  AxisXNameWidth;
		int wigth = getMeasuredWidth();
		if (maxWidth < wigth +  AxisXNameWidth) {
			maxWidth = wigth +AxisXNameWidth;
		}

		maxHeight = AxisXWidth + pointMarginBottom + (prices.size() - 1) * space;
		maxHeight +=  AxisYNameHeight;
		int hight = getMeasuredHeight();
		if (maxHeight < hight +  AxisYNameHeight) {
			maxHeight = hight +  AxisYNameHeight;
		}
	}

	/**
	 * Only horizontal runs are drawn. A segment joins a column to the one before it when both
	 * select the same row; otherwise the path jumps there with moveTo.
	 */
	private void drawLines(Canvas canvas) {
		Paint lpaint = new Paint();
		lpaint.setStrokeWidth(lineWidth);
		lpaint.setAntiAlias(true);
		lpaint.setColor(lineColor);
		lpaint.setStyle(Style.STROKE);
		boolean hasStart = false;// 第一个开始的点
		Path path = new Path();
		for (int x_count = 0; x_count < diameters.size(); x_count++) {
			// 1.先判断是否选中
			int x = getCurrntX(x_count);
			Integer v = selectPoint.get(x_count);
			if (v != null) {// 选中则判断是否画线
				int y = getCurrntY(v);
				if (!hasStart) {// 第一个点
					path.moveTo(x, y);
					hasStart = true;
				} else {
					// A previous column with no selection gives null here, so the path restarts at
					// this point.
					if (v == selectPoint.get(x_count - 1)) {// 和前一个y值相等
						path.lineTo(x, y);
					} else {// 不相等，则跳到这个点开始画线
						path.moveTo(x, y);
					}
				}
			}
		}
		canvas.drawPath(path, lpaint);
	}

	/**
	 * Every intersection gets a circle: a filled one in pointSelectColor for the chosen row of the
	 * column, and a small stroked one for all others.
	 */
	private void drawPoints(Canvas canvas) {
		for (int x_count = 0; x_count < diameters.size(); x_count++) {
			for (int y_count = 0; y_count < prices.size(); y_count++) {
				Coords coords = getPointCoords(x_count, y_count);

				Paint p = new Paint();
				p.setStrokeWidth(dip2px(1));
				p.setAntiAlias(true);
				p.setColor(pointColor);
				p.setStyle(Style.FILL);
				// 1.先判断是否选中
				Integer selectY = selectPoint.get(x_count);
				if (selectY != null && y_count == selectY) {
					p.setStyle(Style.FILL);
					p.setColor(pointSelectColor);
					canvas.drawCircle(coords.x, coords.y, pointSelectRadius, p);
				} else {
					p.setStyle(Style.STROKE);
					canvas.drawCircle(coords.x, coords.y, pointNormalRadius, p);
				}

			}
		}
	}

	// 坐标x,y
	class Coords {
		public int x;
		public int y;

		public Coords(int x, int y) {
			this.x = x;
			this.y = y;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Both positions are view-relative, so the deltas in ACTION_MOVE measure finger travel
			// since the last event.
			lastX = (int) event.getX();
			lastY = (int) event.getY();
			firsttime = System.currentTimeMillis();
			ismoving = false;
			break;
		case MotionEvent.ACTION_MOVE:
			ismoving = true;
			currentX = (int) event.getX();
			currentY = (int) event.getY();
			distanceX = currentX - lastX;
			distanceY = currentY - lastY;
			// The deltas are negated because the content must move with the finger, which means
			// the scroll origin moves the opposite way.
			scrollBy(-distanceX, -distanceY);
			lastX = currentX;
			lastY = currentY;
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			currentX = (int) event.getX();
			currentY = (int) event.getY();
			long currenttime = System.currentTimeMillis();
			// A touch counts as a tap only when it ends in UP, no MOVE arrived and it lasted less
			// than onClickTimeSpace (1500 ms).
			if (event.getAction() == MotionEvent.ACTION_UP && !ismoving && currenttime - firsttime < onClickTimeSpace) {
				// The tap is converted from view to content coordinates by adding the scroll,
				// which matches the space where getPointCoords works.
				onClickXY(getScrollX() + currentX, getScrollY() + currentY);// 点击
			}
			lastX = currentX;
			lastY = currentY;

			Log.d(TAG, "getScrollX():" + getScrollX());
			Log.d(TAG, "getScrollY():" + getScrollY());

			// 控制滑动范围
			int originX = getScrollX();
			int originY = getScrollY();

			// The allowed scroll range is 0 to x_h horizontally and y_l to 0 vertically, where y_l
			// is negative, so the view can scroll upward by the extra height. In the refreshSize
			// example, y_l is 400 - 424 = -24.
			int x_l = 0;// x轴左界限
			int x_h = maxWidth - getMeasuredWidth();// x轴右界限
			int y_l = getMeasuredHeight() - maxHeight;// y轴上界限
			int y_h = 0;// y轴下界限

			// The nine branches cover below, within and above the range for each axis in turn, and
			// snap each coordinate to the nearer limit.
			if (originX <= x_l && originY <= y_l) {
				scrollTo(x_l, y_l);
			} else if (originX <= x_l && originY > y_l && originY <= y_h) {
				scrollTo(x_l, originY);
			} else if (originX <= x_l && originY > y_h) {
				scrollTo(x_l, y_h);
			} else if (originX > x_l && originX <= x_h && originY <= y_l) {
				scrollTo(originX, y_l);
			} else if (originX > x_l && originX <= x_h && originY > y_l && originY <= y_h) {
				scrollTo(originX, originY);
			} else if (originX > x_l && originX <= x_h && originY > y_h) {
				scrollTo(originX, y_h);
			} else if (originX > x_h && originY <= y_l) {
				scrollTo(x_h, y_l);
			} else if (originX > x_h && originY > y_l && originY <= y_h) {
				scrollTo(x_h, originY);
			} else if (originX > x_h && originY > y_h) {
				scrollTo(x_h, y_h);
			}
			break;
		}
		// Redraws after every event, and returns true so that MOVE and UP events for the gesture
		// keep arriving.
		invalidate();
		return true;
	}

	/**
	 * Scans the grid column by column and acts on the first point whose square contains the tap.
	 * At density 1 the squares are 60 px wide with 50 px spacing, so they overlap, and the lower
	 * column, then the lower row, wins.
	 */
	protected void onClickXY(int x, int y) {
		// 点击的时候先判断 是否点击到某个点上
		for (int x_count = 0; x_count < diameters.size(); x_count++) {
			for (int y_count = 0; y_count < prices.size(); y_count++) {
				Coords coords = getPointCoords(x_count, y_count);

				int x_h = coords.x + pointClickRadius;
				int x_l = coords.x - pointClickRadius;
				int y_h = coords.y + pointClickRadius;
				int y_l = coords.y - pointClickRadius;

				if (x_h >= x && x_l <= x && y_h >= y && y_l <= y) {
					// 落在这个点上 修改被点击的点
					// 如果当前坐标已经被选中，则删除这个点
					if (selectPoint.get(x_count) == null) {
						// 这个坐标没有点
						selectPoint.put(x_count, y_count);// 添加这个点
						// Fills empty columns back to the nearest selected one. If columns 3 and 4
						// are empty, column 2 is selected and column 4 is tapped on row 0, then
						// column 3 also gets row 0 and the loop stops at column 2.
						if (x_count > 0) {// 从当前元素一直向前找，直到将所有的没有点的元素填充完
							int x_c = x_count - 1;
							while (x_c >= 0) {
								Integer v = selectPoint.get(x_c);
								if (v == null) {
									selectPoint.put(x_c, y_count);
								} else {
									break;// 当前元素不是空的，则跳出循环
								}
								x_c--;
							}
						}
					} else {
						// 这个点存在
						// 删除这个点
						selectPoint.put(x_count, null);
					}

					Log.d(TAG, "OnClick :x=" + x + "  y=" + y);
					Log.d(TAG, "OnClick :selectX=" + x_count + "  selectY=" + y_count);
					Log.d(TAG, "OnClick :x_h=" + x_h + "  x_l=" + x_l);
					Log.d(TAG, "OnClick :y_h=" + y_h + "  y_l=" + y_l);
					return;
				}
			}
		}
	}

	/** 根据x_count移动的个数 获取绘图点的x坐标 */
	private int getCurrntX(int x_count) {
		// 1.得到基本矩阵的移动个数
		int x = x_count * space;
		// Gives content x for a column; at density 1, column 2 is at 70 + 100 + 10 = 180.
		return AxisYWidth + x + pointMarginLeft;
	}

	private Coords getPointCoords(int x_count, int y_count) {
		int x = getCurrntX(x_count);
		int y = getCurrntY(y_count);
		return new Coords(x, y);
	}

	/** 根据y_count移动的个数 获取绘图点的y坐标 */
	private int getCurrntY(int y_count) {
		// 1.得到基本矩阵的移动个数
		int y = y_count * space;
		// Row 0 sits lowest and higher rows move up; at density 1 in a 400 px view, row 1 is at
		// 400 - 50 - 40 - 10 = 300.
		return getMeasuredHeight() - y - AxisXWidth - pointMarginLeft;
	}

	/**
	 * A null list becomes an empty one, which setDatas turns into a chart with no rows or columns.
	 */
	public void setPriceDatas(List<Price> datas) {
		List<PriceInfo> infos = new ArrayList<PriceInfo>();
		if (datas != null) {
			for (int i = 0; i < datas.size(); i++) {
				Price p = datas.get(i);
				infos.add(new PriceInfo(p.getDiameter(), p.getPrice()));
			}
		}
		setDatas(infos);
	}

	public void setDatas(List<PriceInfo> priceInfos) {
		if (priceInfos == null)
			return;
		// 重新设置数据 将精简的数据填充成完整的
		Collections.sort(priceInfos, new PriceComparator());

		selectPoint.clear();
		prices.clear();
		diameters.clear();

		// Keeps the first and last entries as columns, plus any interior entry that does not sit
		// inside a run of consecutive diameters with one price. For (10,5), (11,5), (12,5),
		// (13,7), entry 11 is dropped and the columns are 10, 12 and 13.
		for (int count = 0; count < priceInfos.size(); count++) {
			PriceInfo info = priceInfos.get(count);
			Integer diameter = info.getDiameter();
			Double price = info.getPrice();

			if (!prices.contains(price)) {
				prices.add(price);
			}

			if (count == 0) {
				diameters.add(info.getDiameter());
			} else if (count == priceInfos.size() - 1) {
				diameters.add(info.getDiameter());
			} else {
				PriceInfo i1 = priceInfos.get(count - 1);
				if (i1.getDiameter().equals(diameter - 1) && i1.getPrice().equals(price)) {
					PriceInfo i2 = priceInfos.get(count + 1);
					if (i2.getDiameter().equals(diameter + 1) && i2.getPrice().equals(price)) {

					} else {
						diameters.add(info.getDiameter());
					}
				} else {
					diameters.add(info.getDiameter());
				}
			}
		}

		Collections.sort(prices);
		Collections.sort(diameters);

		// Each column preselects the row of its own price; in the example that is rows 0, 0 and 1
		// against prices [5.0, 7.0].
		for (int i = 0; i < diameters.size(); i++) {
			selectPoint.put(i, getPricePosstion(priceInfos, prices, diameters.get(i)));
		}
		invalidate();
	}

	class PriceComparator implements Comparator<PriceInfo> {

		@Override
		public int compare(PriceInfo lhs, PriceInfo rhs) {
			if (lhs.getDiameter() > rhs.getDiameter()) {
				return 1;
			} else if (lhs.getDiameter() < rhs.getDiameter()) {
				return -1;
			} else {
				return 0;
			}
		}
	}

	/**
	 * Takes the price of the last entry with this diameter and returns its index in p, or null
	 * when no price there matches.
	 */
	private Integer getPricePosstion(List<PriceInfo> priceInfos, List<Double> p, Integer diameter) {
		double value = -1;
		for (int i = 0; i < priceInfos.size(); i++) {
			PriceInfo info = priceInfos.get(i);
			if (info.getDiameter() == diameter) {
				value = info.getPrice();
			}
		}
		for (int i = 0; i < p.size(); i++) {
			Double p_prce = p.get(i);
			if (p_prce - value == 0) {
				return i;
			}
		}
		return null;
	}

	/**
	 * 获取当前所有的径级和价格
	 */
	public List<PriceInfo> getDatas() {
		// Returns null when no column has ever had a key, including when setDatas received an
		// empty list.
		if (selectPoint.size() == 0) {
			return null;
		} else {
			List<PriceInfo> priceInfos = new ArrayList<PriceInfo>();

			// 将稀疏数据转换为完整数据
			for (int x_count = 0; x_count < diameters.size(); x_count++) {
				Integer diameter = diameters.get(x_count);
				Integer priceY = selectPoint.get(x_count);
				if (priceY != null) {
					Double price = prices.get(priceY);
					if (!isAdded(priceInfos, diameter)) {
						priceInfos.add(new PriceInfo(diameter, price));
					}

					// 当前面的值 和 当前值相同，则需要将中间的点填上
					if (x_count != 0) {
						Integer priceY_start = selectPoint.get(x_count - 1);
						Integer diameterPosition_start = diameters.get(x_count - 1);
						if (priceY_start != null) {
							Double price_start = prices.get(priceY_start);
							// Equal prices in neighbouring columns restore the diameters that
							// setDatas dropped. Columns 10 and 12 at price 5 add 11 after 12, so
							// the result can be out of order: 10, 12, 11, 13.
							if (price.equals(price_start)) {
								// 将中间的点添加进去
								for (int pos = diameterPosition_start + 1; pos <= diameter; pos++) {
									if (!isAdded(priceInfos, pos)) {
										priceInfos.add(new PriceInfo(pos, price));
									}
								}
							}
						}
					}
				}
			}

			return priceInfos;
		}
	}

	/**
	 * Linear scan by diameter that keeps each diameter in the output list only once.
	 */
	private boolean isAdded(List<PriceInfo> priceInfos, Integer diameter) {
		for (int i = 0; i < priceInfos.size(); i++) {
			PriceInfo pi = priceInfos.get(i);
			if (pi.getDiameter().equals(diameter)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the view's own list, so changes to it reach the chart on the next draw.
	 */
	public List<Integer> getDiameters() {
		return diameters;
	}

	/**
	 * Sorts the caller's list in place. Selections are kept by column index, so they now apply to
	 * whatever diameters sit at those positions.
	 */
	public void setDiameters(List<Integer> diameters) {
		if (diameters == null) {
			return;
		}
		Collections.sort(diameters);// 重新从小到大
		this.diameters.clear();
		this.diameters.addAll(diameters);
		invalidate();
	}

	/**
	 * Returns the view's own list of row values; selection indices point into it.
	 */
	public List<Double> getPrice() {
		return prices;
	}

	public void setPrice(List<Double> price) {
		if (price == null) {
			return;
		}
		// Sorts the caller's list in place before copying it, so row indices count upward from the
		// lowest price.
		Collections.sort(price);// 重新从小到大
		// Selections are row indices into the old list, so they are dropped with it.
		selectPoint.clear();
		this.prices.clear();
		this.prices.addAll(price);
		invalidate();
	}

}
