package com.app.activity;

import com.cx.mapfilter.RatingListener;

final class HotDestinationTabSelectListener implements RatingListener {

	private HotDestinationActivity activity;

	HotDestinationTabSelectListener(HotDestinationActivity activity) {
		this.activity = activity;
	}

	/**
	 * The rating value moves both the pager and the indicator to that page.
	 */
	public final void onRate(int rating) {
		activity.viewPager.setCurrentItem(rating);
		activity.pageIndicator.fillStars(activity.pageCount, rating);
	}
}
