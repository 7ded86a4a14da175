/*
 * Tick callback that re-runs the continent screen's page population, reading the activity's
 * selection at tick time rather than at construction.
 */
package com.app.activity;

import com.brimeto.image.OnTickListener;

final class ContinentRetryCallback implements OnTickListener {

	private ContinentSceneActivity activity;

	ContinentRetryCallback(ContinentSceneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTick() {
		// Rebuilds the pages from the stored selectedIndex.
		activity.populatePages(activity.selectedIndex);
	}

}
