/*
 * Closes the map screen on click, setting the slide animations after finish() so they apply to
 * this close.
 */
package com.app.activity;

import android.view.View;

import com.cx.R;

final class MapFinishClickListener implements View.OnClickListener {

	private MapActivity activity;

	MapFinishClickListener(MapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_right);
	}

}
