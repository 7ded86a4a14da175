package com.app.activity;

import com.brimeto.image.OnTickListener;

final class FeatureContentRefreshListener implements OnTickListener {
	private FeatureContentActivity activity;

	FeatureContentRefreshListener(FeatureContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTick() {
		// Pages are rebuilt first; the toolbar's right items are then hidden only when no paper
		// links a POI.
		activity.setupPapers(activity.getPosition());
		if (activity.hasNoPoiLinks(activity.feature)) {
			activity.toolbar.hideRightItems();
		}
	}
}
