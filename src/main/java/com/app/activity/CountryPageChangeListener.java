/*
 * Copies ViewPager page changes into CountryActivity.seekProgress and updates the page indicator.
 */
package com.app.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.brimeto.image.Config;

final class CountryPageChangeListener implements OnPageChangeListener {
	private CountryActivity activity;

	CountryPageChangeListener(CountryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDragStarted() {
		// Config.debugMode stays true from this call until the next onPageSelected.
		Config.debugMode = true;
	}

	@Override
	public void onPageSelected(int page) {
		Config.debugMode = false;

		// Below Config.listSpacing pages, pagerController.fillStars marks the position; at or
		// above it, setSeekPosition is called instead. For example, with listSpacing 10, 4 pages
		// use fillStars and 12 pages use setSeekPosition.
		if (activity.pageCount < Config.listSpacing) {
			activity.seekProgress = page;
			activity.pagerController.fillStars(activity.pageCount,
					activity.seekProgress);
		} else {
			activity.seekProgress = page;
			activity.setSeekPosition(page);
		}
	}
}
