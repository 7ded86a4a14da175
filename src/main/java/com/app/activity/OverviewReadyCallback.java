/*
 * On each tick, reloads the overview through the static OverviewActivity.loadPage, using the page
 * that OverviewActivity.getCurrentPage reports.
 */
package com.app.activity;

import com.brimeto.image.OnTickListener;

final class OverviewReadyCallback implements OnTickListener {

	private OverviewActivity activity;


	OverviewReadyCallback(OverviewActivity activity) {
		this.activity = activity;
	}

	public final void onTick() {
		OverviewActivity.loadPage(activity, OverviewActivity.getCurrentPage(activity));
	}
}
