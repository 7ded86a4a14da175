/*
 * Keeps a ContinentSceneActivity's pager and its pagerController indicator in step whenever a
 * RatingListener reports an index.
 */
package com.app.activity;

import com.cx.mapfilter.RatingListener;

final class ContinentPageListener implements RatingListener {
	private ContinentSceneActivity activity;

	ContinentPageListener(ContinentSceneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRate(int index) {
		activity.pager.setCurrentItem(index);
		activity.pagerController.fillStars(activity.pageCount, index);
	}
}
