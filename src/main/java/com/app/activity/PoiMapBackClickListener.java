/*
 * Closes the map screen on click, finishing the activity and then overriding its transition with
 * slide animations.
 */
package com.app.activity;

import android.view.View;

import com.cx.R;

final class PoiMapBackClickListener implements View.OnClickListener {
	PoiMapBackClickListener(FeaturePoiMapActivity activity) {
		this.activity = activity;
	}
	private FeaturePoiMapActivity activity;
	
	@Override
	public final void onClick(View view) {
		activity.finish();
		activity.overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_right);
	}
}
