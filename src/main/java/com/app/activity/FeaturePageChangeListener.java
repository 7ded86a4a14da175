/*
 * Stores the selected page in FeatureActivity.seekProgress and updates the indicator for
 * featureCount pages.
 */
package com.app.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.brimeto.image.Config;

final class FeaturePageChangeListener implements OnPageChangeListener {
	private FeatureActivity activity;

	FeaturePageChangeListener(FeatureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDragStarted() {

	}

	@Override
	public void onPageSelected(int page) {
		// With fewer than Config.listSpacing features, pagerController.fillStars marks the page;
		// otherwise setSeekPosition(page) is called.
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
