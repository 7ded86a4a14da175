/*
 * Moves the world pager to the chosen position and redraws the indicator; unlike
 * WorldPageChangeListener, it does not set seekPosition itself.
 */
package com.app.activity;

import com.cx.mapfilter.RatingListener;

final class WorldTabSelectListener implements RatingListener {

	private WorldActivity activity;

	WorldTabSelectListener(WorldActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRate(int position) {
		activity.viewPager.setCurrentItem(position);
		activity.pagerIndicator.fillStars(activity.pageCount, position);
	}

}
