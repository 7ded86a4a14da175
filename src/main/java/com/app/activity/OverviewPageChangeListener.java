package com.app.activity;

import com.brimeto.image.Config;

final class OverviewPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

	private OverviewActivity activity;

	OverviewPageChangeListener(OverviewActivity activity) {
		this.activity = activity;
	}

	/**
	 * Records the new page and moves the indicator to it: below Config.listSpacing pages the
	 * stars, otherwise the slider.
	 */
	public final void onPageSelected(int index) {
		activity.currentPage = index;
		if (activity.pageCount < Config.listSpacing) {
			activity.pageIndicator.fillStars(activity.pageCount, activity.currentPage);
		} else {
			activity.seekBar.setProgress(index);
		}
	}

	public final void onDragStarted() {
	}
}
