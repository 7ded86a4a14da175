package com.app.activity;

import com.brimeto.image.OnTickListener;

final class PoiDetailReadyCallback implements OnTickListener {

	private PoiDetailActivity activity;

	PoiDetailReadyCallback(PoiDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Calls showPois with the count that PoiDetailActivity.getShownCount reports for this
	 * activity, on each tick.
	 */
	public final void onTick() {
		activity.showPois(PoiDetailActivity.getShownCount(activity));
	}
}
