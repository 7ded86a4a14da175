/*
 * Stores each selected page as the world screen's seekPosition, which WorldCellClickListener uses
 * to find tapped cells, and redraws the indicator for it.
 */
package com.app.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class WorldPageChangeListener implements OnPageChangeListener {

	private WorldActivity activity;

	WorldPageChangeListener(WorldActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDragStarted() {
	}

	@Override
	public final void onPageSelected(int position) {
		activity.seekPosition = position;
		activity.pagerIndicator.fillStars(activity.pageCount, activity.seekPosition);
	}

}
