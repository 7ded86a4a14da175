/*
 * Handles taps on the toolbar's first cell. A tap within clickIntervalMs of the last accepted one
 * does nothing. Otherwise it records the time, finishes the toolbar's activity and applies the
 * map_in and list_out transitions.
 */
package com.cx.mapfilter;

import com.cx.R;
import android.annotation.SuppressLint;
import android.view.View;

final class ToolbarClickListener implements View.OnClickListener {

	private FilterToolbarView toolbar;

	ToolbarClickListener(FilterToolbarView toolbar) {
		this.toolbar = toolbar;
	}

	@SuppressLint("NewApi")
	@Override
	public final void onClick(View v) {
		// ignore repeated clicks within the interval
		if (System.currentTimeMillis() - FilterToolbarView.lastClickTime <= toolbar.clickIntervalMs){
			;
		} else {
			FilterToolbarView.lastClickTime = System.currentTimeMillis();
			toolbar.activity.finish();
			toolbar.activity.overridePendingTransition(R.anim.map_in,
					R.anim.list_out);
		}
	}
}
