package com.app.activity;

import com.cx.mapfilter.RatingListener;

final class GoalTabSelectListener implements RatingListener {

	private GoalActivity activity;

	GoalTabSelectListener(GoalActivity activity) {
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
