/*
 * On each tick, rebuilds the hot destination pages starting from the page that
 * HotDestinationActivity.getPendingPage reports for this activity.
 */
package com.app.activity;

import com.brimeto.image.OnTickListener;

final class HotDestinationReadyCallback implements OnTickListener {

	private HotDestinationActivity activity;

	HotDestinationReadyCallback(HotDestinationActivity activity) {
		this.activity = activity;
	}

	public final void onTick() {
		activity.reloadPages(HotDestinationActivity.getPendingPage(activity));
	}
}
