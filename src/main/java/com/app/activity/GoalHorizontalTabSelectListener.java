package com.app.activity;

import com.cx.mapfilter.RatingListener;

final class GoalHorizontalTabSelectListener implements RatingListener {

	private GoalHorizontalActivity activity;

	GoalHorizontalTabSelectListener(GoalHorizontalActivity activity) {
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
