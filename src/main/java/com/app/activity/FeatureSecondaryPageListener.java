/*
 * Jumps FeatureActivity's pager to the index a RatingListener reports and redraws pagerController
 * with fillStars over featureCount pages.
 */
package com.app.activity;

import com.cx.mapfilter.RatingListener;

final class FeatureSecondaryPageListener implements RatingListener {
	private FeatureActivity activity;

	FeatureSecondaryPageListener(FeatureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRate(int index) {
		activity.pager.setCurrentItem(index);
		activity.pagerController.fillStars(activity.featureCount, index);
	}
}
