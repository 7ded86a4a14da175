/*
 * Moves CountryActivity's pager to the index a RatingListener reports and redraws
 * pagerController's fillStars for that index across pageCount pages.
 */
package com.app.activity;

import com.cx.mapfilter.RatingListener;

final class CountryPageListener implements RatingListener {
	private CountryActivity activity;

	CountryPageListener(CountryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRate(int index) {
		activity.pager.setCurrentItem(index);
		activity.pagerController.fillStars(activity.pageCount, index);
	}
}
