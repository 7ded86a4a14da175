/*
 * Forwards a star selection on the content screen to the owning FeatureContentActivity, whose
 * pager and star indicator it moves together.
 */
package com.app.activity;

import com.cx.mapfilter.RatingListener;

final class FeatureContentStarListener implements RatingListener {
	private FeatureContentActivity activity;

	FeatureContentStarListener(FeatureContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRate(int index) {
		// Keeps the pager and the indicator on the same index out of pageCount.
		activity.viewPager.setCurrentItem(index);
		activity.indicator.fillStars(activity.pageCount, index);
	}
}
