/*
 * Draws a price slider with five stops and reports which stop the user lands on. position is a
 * pixel offset from the left. snapTo rounds it to the nearest stop, redraws at once and starts a
 * DelayedPositionTask. After a pause, that task sends the stop index through handler and
 * ScrollBarHandler to listener. setPosition moves the slider within the track without snapping or
 * notifying, and reset returns it to the last stop. onDraw paints the track, the stop markers, a
 * fill up to position, a step marker for each stop reached and the slider, each layer over the
 * last.
 */
package com.cx.mapfilter;

import com.cx.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.brimeto.image.AppUtils;
import com.brimeto.image.Config;

@SuppressLint({ "DrawAllocation", "HandlerLeak" })
public final class ScrollBarView extends View {

	private String TAG = "ScrollBarViews";
	private int offsetIndex = 0;

	private Paint highlightPaint;

	
	private static int TRACK_WIDTH = 384;// 轨道宽度

	
	private static int BAR_HEIGHT = 8;// bar的高度

	
	private static int THUMB_COUNT = 5;// 刻度点数量

	// Splits the track into 4 gaps, giving stops 0 to 4; if the scaled track width were 384, the
	// stops would sit at 0, 96, 192, 288 and 384.
	private static int THUMB_STEP_DIVISOR = 4;

	/**
	 * 滑块当前位置
	 */
	private float position;

	/**
	 * 刻度点间距
	 */
	private int thumbSpacing;

	/**
	 * 滑块步长
	 */
	private int tickSpacing;

	/**
	 * 已选刻度的绘制偏移
	 */
	private int tickOffset;

	/**
	 * 刻度点的绘制偏移
	 */
	private int thumbOffset;

	private Paint paint;

	// Package-private so ScrollBarHandler can read it; while it is null, stop changes are dropped.
	ScrollPositionListener listener;

	// Created with the view, so it delivers on the looper of the thread that built the view.
	Handler handler = new ScrollBarHandler(this);

	public ScrollBarView(Context context) {
		super(context); 
		
		// Step spacing and stop spacing get the same value, so step markers land on the stop
		// markers.
		tickSpacing = AppUtils
				.scaleByDensity(TRACK_WIDTH, Config.baseFontSize)
				/ THUMB_STEP_DIVISOR;

		thumbSpacing = AppUtils.scaleByDensity(TRACK_WIDTH,
				Config.baseFontSize) / THUMB_STEP_DIVISOR;

		highlightPaint = new Paint();
		// Starts at the right end of the track, which equals 4 × tickSpacing when the scaled width
		// divides evenly by 4.
		this.position = AppUtils.scaleByDensity(TRACK_WIDTH,
				Config.baseFontSize);
		invalidate();
	}

	/**
	 * 吸附到最近的刻度，并延迟通知监听器
	 * 
	 * @param position
	 */
	public final void snapTo(double position) {
		int ticks = (int) position / tickSpacing;

		int remainder = (int) position % tickSpacing;

		if (remainder > tickSpacing / 2) {
			ticks = ticks + 1;
		}
		// position is set before the redraw is posted, so the next onDraw shows the snapped
		// slider; each call starts a new thread whose message arrives about 800 ms later.
		this.position = ticks * tickSpacing;
		// 首先立即重绘出刻度条及滑块
		postInvalidate();
		// 然后延迟刷新价格刻度
		new Thread(new DelayedPositionTask(this, ticks)).start();
	}

	// Accepts 0 through tickSpacing << 2, that is 4 × tickSpacing, with both ends included;
	// anything outside is ignored without a redraw. postInvalidate lets it be called off the UI
	// thread.
	public final void setPosition(float position) {
		if (position < 0
				|| position > tickSpacing << 2) {
			return;
		} else {
			/*
			 * the displacement from left side to the slider
			 */
			this.position = position;
			postInvalidate();
		}
	}

	/**
	 * Puts the slider back on the last stop, where the constructor places it. The panel width
	 * callers pass does not move the stops, which come from the track width. The listener is not
	 * notified.
	 */
	public final void reset(int panelWidth) {
		this.position = AppUtils.scaleByDensity(TRACK_WIDTH,
				Config.baseFontSize);
		postInvalidate();
	}

	// Replaces any earlier listener; passing null stops delivery.
	public final void setScrollListener(ScrollPositionListener scrollListener) {
		this.listener = scrollListener;
	}

	@Override
	public final void computeScroll() {
		super.computeScroll();
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Log.e(TAG, "onDraw");
		this.thumbOffset = 0;
		this.tickOffset = 0;

		Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.price_scroll_bar);

		this.paint = new Paint();
		this.paint.setColor(Color.GRAY);
		this.paint.setStyle(Paint.Style.FILL);

		// draw track line

		Rect src = new Rect();
		src.left = 0;
		src.top = 0;
		// The track box is TRACK_WIDTH by BAR_HEIGHT, shifted 14 right and 10 down.
		src.right = AppUtils.scaleByDensity(TRACK_WIDTH, Config.baseFontSize);
		src.bottom = AppUtils.scaleByDensity(BAR_HEIGHT, Config.baseFontSize);
		src.offset(
				AppUtils.scaleByDensity(14, Config.baseFontSize),
				AppUtils.scaleByDensity(10, Config.baseFontSize));

		// draw bar bitmap
		canvas.drawBitmap(bitmap, null, src, null);

		// draw track points

		// 先吧thumb显示出来

		bitmap = BitmapFactory.decodeResource(getContext().getResources(),
				R.drawable.price_scroll_thumb);
		this.paint = new Paint();
		// Draws THUMB_COUNT stop markers, each 24 wide, spaced thumbSpacing apart starting from x
		// = 2.
		for (int i = 0; i < THUMB_COUNT; i++) {
			Rect dst = new Rect();

			// left
			dst.left = 2 + this.thumbOffset;

			dst.bottom = AppUtils.scaleByDensity(24, Config.baseFontSize) + 2;

			dst.right = 2 + AppUtils.scaleByDensity(24, Config.baseFontSize)
					+ this.thumbOffset;

			dst.top = 2;

			canvas.drawBitmap(bitmap, null, dst, null);
			this.thumbOffset += thumbSpacing;
		}
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.price_scroll_trackfill);

		src = new Rect();
		src.left = 0;
		src.top = 0;
		// The fill width equals position, and the fill starts at 10 rather than at the track's 14.
		src.right = (int) this.position;
		src.bottom = AppUtils.scaleByDensity(BAR_HEIGHT, Config.baseFontSize);

		this.highlightPaint = new Paint();
		this.highlightPaint.setColor(Color.BLUE);

		src.offset(AppUtils.scaleByDensity(10, Config.baseFontSize),
				AppUtils.scaleByDensity(10, Config.baseFontSize));

		canvas.drawBitmap(bitmap, null, src, null);

		// 画相应数目的tick

		bitmap = BitmapFactory.decodeResource(getContext().getResources(),
				R.drawable.price_scroll_steps);

		highlightPaint = new Paint();
		// Counts the stops at or left of position: at 192 with spacing 96 this is 2, so three step
		// markers are drawn, and at 0 one marker is still drawn.
		int stopsPassed = (int) this.position / thumbSpacing;

		for (int i = 0; i < stopsPassed + 1; i++) {
			Rect dst = new Rect();

			// left
			dst.left = this.tickOffset;

			dst.bottom = AppUtils.scaleByDensity(24, Config.baseFontSize);

			dst.right = AppUtils.scaleByDensity(24, Config.baseFontSize)
					+ this.tickOffset;

			dst.top = 0;
			System.out.println(i);
			dst.offset(AppUtils.scaleByDensity(2, Config.baseFontSize),
					AppUtils.scaleByDensity(2, Config.baseFontSize));
			canvas.drawBitmap(bitmap, null, dst, null);

			this.tickOffset += tickSpacing;
		}
		// 画滑块
		bitmap = BitmapFactory.decodeResource(getContext().getResources(),
				R.drawable.price_adjust);
		int sliderHeight = bitmap.getHeight();

		Rect dst = new Rect();

		// left
		dst.left = (int) this.position;

		dst.right = AppUtils.scaleByDensity(28, Config.baseFontSize)
				+ (int) this.position;
		dst.top = 0;
		dst.bottom = AppUtils.scaleByDensity(28, Config.baseFontSize);

		canvas.drawBitmap(bitmap, null, dst, null);

	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
