package com.app.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.brimeto.image.Config;

final class SearchPageChangeListener implements OnPageChangeListener {

	private SearchActivity activity;

	SearchPageChangeListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDragStarted() {
	}

	/**
	 * Below Config.listSpacing pages the page indicator is updated, and otherwise the seek progress
	 * is set.
	 */
	@Override
	public final void onPageSelected(int position) {
		if (activity.pageCount < Config.listSpacing) {
			activity.pageIndex = position;
			activity.pageIndicator.fillStars(activity.pageCount, activity.pageIndex);
		} else {
			activity.pageIndex = position;
			activity.setSeekProgress(position);
		}
	}

}
