package com.app.activity;

import com.brimeto.image.Config;

final class PoiDetailPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

	private PoiDetailActivity activity;

	PoiDetailPageChangeListener(PoiDetailActivity activity) {
		this.activity = activity;
	}

	public final void onDragStarted() {
	}

	public final void onPageSelected(int index) {
		// Below Config.listSpacing entries the page indicator tracks position; at or above it the seek
		// bar does.
		if (activity.poiCount < Config.listSpacing) {
			activity.currentIndex = index;
			activity.pageIndicator.fillStars(activity.entries.size(), activity.currentIndex);
		} else {
			activity.currentIndex = index;
			activity.setSeekProgress(index);
		}

	}
}
