package com.app.activity;

import com.cx.mapfilter.RatingListener;

final class HotDestinationTabSelectListener implements RatingListener {

	private HotDestinationActivity activity;

	HotDestinationTabSelectListener(HotDestinationActivity activity) {
		this.activity = activity;
	}

	/**
	 * The tapped star's index moves both the pager and the indicator to that page.
	 */
	public final void onRate(int index) {
		activity.viewPager.setCurrentItem(index);
		activity.pageIndicator.fillStars(activity.pageCount, index);
	}
}
