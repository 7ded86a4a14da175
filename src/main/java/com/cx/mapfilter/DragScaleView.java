/*
 * Vertical container whose touches, handled by ScaleTouchListener, move and snap the ScrollBarView
 * it is given; its package-private fields hold the drag state that the listener reads and writes.
 */
package com.cx.mapfilter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.LinearLayout;

import com.brimeto.image.AppUtils;

/**
 * 距离滑动条
 */
@SuppressLint("ViewConstructor")
public final class DragScaleView extends LinearLayout {
	float moveX, downX;
	int leftOffset;
	boolean dragging = false;
	ScrollBarView scrollBar;
	int scale;
	int zoneSpacing;

	public DragScaleView(Context context, int scale, ScrollBarView scrollBar) {
		super(context);
		this.scale = scale;
		this.scrollBar = scrollBar;
		// Four gaps of 103 span 412, giving five snap stops at 0, 103, 206, 309 and 412.
		zoneSpacing = 103;
		leftOffset = (AppUtils.scaleByDensity(480, this.scale) - AppUtils.scaleByDensity(412, this.scale)) / 2;
		this.setOnTouchListener(new ScaleTouchListener(this));
	}
}
