/*
 * On each tick, sets the world screen's fixed title and shows the page returned by
 * WorldActivity.getStartPage, using static helpers on the activity.
 */
package com.app.activity;

import com.brimeto.image.OnTickListener;

final class WorldRefreshCallback implements OnTickListener {

	private WorldActivity activity;

	WorldRefreshCallback(WorldActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTick() {
		activity.titleBar.setTitle("世界");
		WorldActivity.showPage(activity, WorldActivity.getStartPage(activity));
	}

}
