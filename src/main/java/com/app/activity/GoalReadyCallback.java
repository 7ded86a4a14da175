/*
 * On each tick, sets the horizontal goal screen's header to the current cell's name and rebuilds
 * its pages starting from page 0.
 */
package com.app.activity;

import com.brimeto.image.OnTickListener;

final class GoalReadyCallback implements OnTickListener {

	private GoalHorizontalActivity activity;

	GoalReadyCallback(GoalHorizontalActivity activity) {
		this.activity = activity;
	}

	public final void onTick() {
		activity.headerView.setTitle(activity.cell.name);
		activity.reloadPages(0);
	}
}
