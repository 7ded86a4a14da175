/*
 * Turns touch x on a DragScaleView into a position on its ScrollBarView. Inside the bar it tracks
 * press, drag and release in the owner's shared fields. Outside the bar it snaps to the left or
 * right end on release.
 */
package com.cx.mapfilter;

import android.view.MotionEvent;
import android.view.View;

import com.brimeto.image.AppUtils;
import com.brimeto.image.Config;

/**
 * 触摸监听器
 */
final class ScaleTouchListener implements View.OnTouchListener {

	private DragScaleView owner;

	ScaleTouchListener(DragScaleView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Shifts x by the column's side offset and by a further 14 scaled with
		// Config.baseFontSize.
		float realX = event.getX() - owner.leftOffset - AppUtils.scaleByDensity(14, Config.baseFontSize);
		if ((realX > 0) && (realX < AppUtils.scaleByDensity(412, owner.scale))) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				owner.downX = realX;
				for (int i = 0; i < 5; i++) {
					// A press within 25 of a stop starts a drag at once. For example, realX 100
					// lies in stop 1's range of 78 to 128, while realX 60 matches no stop.
					if (owner.zoneSpacing * i - 25 < realX && owner.zoneSpacing * i + 25 > realX) {
						owner.dragging = true;
						break;
					} else {
						owner.dragging = false;
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				owner.moveX = realX;
				// Otherwise dragging begins only after the touch moves 5 or more from the press
				// point.
				if (Math.abs(owner.moveX - owner.downX) >= 5 || owner.dragging) {
					owner.dragging = true;
					if ((realX > 0) && (realX < AppUtils.scaleByDensity(412, owner.scale))) {
						owner.scrollBar.setPosition(realX);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				if (owner.dragging) {
					owner.dragging = false;
					if (((int) realX) > 0 && (realX < AppUtils.scaleByDensity(412, owner.scale))) {
						owner.scrollBar.setPosition(realX);
						owner.scrollBar.snapTo(realX);
					}
				}
				break;
			default:
				break;
			}
		} else {
			if ((realX < 0)) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					owner.scrollBar.snapTo(0);
				}
			} else {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					owner.scrollBar.snapTo(AppUtils.scaleByDensity(412, owner.scale));
				}
			}
		}
		// Returning true claims the whole gesture, so MOVE and UP events keep arriving.
		return true;
	}

}
