package com.app.activity;

import com.brimeto.image.OnTickListener;

final class FeatureRefreshListener implements OnTickListener {
	private FeatureActivity activity;

	FeatureRefreshListener(FeatureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTick() {
		// Each tick rebuilds the pages from the current page.
		activity.populatePages(activity.currentPage);
	}
}
