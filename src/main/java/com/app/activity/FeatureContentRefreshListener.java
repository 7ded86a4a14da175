package com.app.activity;

import com.brimeto.image.OnTickListener;

final class FeatureContentRefreshListener implements OnTickListener {
	private FeatureContentActivity activity;

	FeatureContentRefreshListener(FeatureContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTick() {
		// Pages are rebuilt first; the toolbar is then marked only when the feature is already
		// added.
		activity.setupPapers(activity.totalCount);
		if (activity.isFeatureAdded(activity.feature)) {
			activity.toolbar.markAdded();
		}
	}
}
