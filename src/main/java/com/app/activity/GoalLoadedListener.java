/*
 * Runs when GoalActivity's data is ready: it copies the POI mark's position into lat and lon, then
 * reloads the pages from the initial page.
 */
package com.app.activity;

import com.brimeto.image.OnTickListener;

final class GoalLoadedListener implements OnTickListener {
	private GoalActivity activity;

	GoalLoadedListener(GoalActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTick() {
		// With no mark, lat and lon keep their earlier values.
		if (activity.poiMark != null) {
			activity.lat = activity.poiMark.lat;
			activity.lon = activity.poiMark.lon;
		}
		activity.reloadPages(GoalActivity.getInitialPage(activity));
	}
}
