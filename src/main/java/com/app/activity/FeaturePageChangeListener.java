package com.app.activity;

import android.support.v4.view.O;

import com.brimeto.image.Config;

final class FeaturePageChangeListener implements O {
	private FeatureActivity activity;

	FeaturePageChangeListener(FeatureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {

	}

	@Override
	public void a(int page) {
		// Below Config.listSpacing features the controller moves directly; otherwise
		// setSeekPosition handles it. seekProgress is stored either way.
		if (activity.featureCount < Config.listSpacing) {
			activity.seekProgress = page;
			activity.pagerController.fillStars(activity.featureCount,
					activity.seekProgress);
		} else {
			activity.seekProgress = page;
			activity.setSeekPosition(page);
		}
	}
}
