/*
 * On click, opens WorldActivity through the activity's openScreen with a fade transition. It
 * prints the start time, then the elapsed milliseconds after each step, to standard output.
 */
package com.app.activity;

import android.view.View;
import com.cx.R;

final class FeatureWorldClickListener implements View.OnClickListener {
	private FeatureActivity activity;

	FeatureWorldClickListener(FeatureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		long start = System.currentTimeMillis();
		System.out.println(start);
		activity.openScreen(WorldActivity.class);
		System.out.println(System.currentTimeMillis() - start);
		activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		System.out.println(System.currentTimeMillis() - start);
	}
}
