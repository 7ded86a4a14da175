/*
 * Closes the title bar's activity with the slide animations when its back overlay is tapped. A tap
 * is ignored if it comes within clickIntervalMillis of the last accepted one, which is recorded in
 * the shared static lastClickTime.
 */
package com.cx.mapfilter;

import android.annotation.SuppressLint;
import android.view.View;

import com.cx.R;

final class TitleBarBackListener implements View.OnClickListener {

	private TitleBar titleBar;

	TitleBarBackListener(TitleBar titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		if ((System.currentTimeMillis() - titleBar.lastClickTime) > titleBar.clickIntervalMillis) {
			titleBar.lastClickTime = System.currentTimeMillis();
			titleBar.activity.finish();
			titleBar.activity.overridePendingTransition(R.anim.translate_slide_in, R.anim.translate_slide_out);
		}
	}
}
