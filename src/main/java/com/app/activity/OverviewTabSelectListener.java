package com.app.activity;

import com.cx.mapfilter.RatingListener;

final class OverviewTabSelectListener implements RatingListener {

	private OverviewActivity activity;

	OverviewTabSelectListener(OverviewActivity activity) {
		this.activity = activity;
	}

	/**
	 * The rating value is used as a page index for both the pager and the indicator.
	 */
	public final void onRate(int rating) {
		activity.viewPager.setCurrentItem(rating);
		activity.pageIndicator.fillStars(activity.pageCount, rating);
	}
}
