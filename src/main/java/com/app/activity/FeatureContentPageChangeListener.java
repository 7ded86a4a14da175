/*
 * Tracks the selected page in FeatureContentActivity.progress, which PaperLinkClickListener reads
 * to pick the paper, and updates the indicator.
 */
package com.app.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.brimeto.image.Config;

final class FeatureContentPageChangeListener implements OnPageChangeListener {
	private FeatureContentActivity activity;

	FeatureContentPageChangeListener(FeatureContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDragStarted() {

	}

	@Override
	public void onPageSelected(int page) {
		// With fewer than Config.listSpacing pages, indicator.fillStars marks the page; otherwise
		// updateSeekBar(page) is used.
		if (activity.pageCount < Config.listSpacing) {
			activity.progress = page;
			activity.indicator.fillStars(activity.pageCount, activity.progress);
		} else {
			activity.progress = page;
			activity.updateSeekBar(page);
		}

	}
}
