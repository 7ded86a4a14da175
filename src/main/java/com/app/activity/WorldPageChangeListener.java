package com.app.activity;

import android.support.v4.view.O;

final class WorldPageChangeListener implements O {

	private WorldActivity activity;

	WorldPageChangeListener(WorldActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a() {
	}

	/**
	 * Stores the new page index, then redraws the indicator from it.
	 */
	@Override
	public final void a(int position) {
		activity.seekPosition = position;
		activity.pagerIndicator.fillStars(activity.pageCount, activity.seekPosition);
	}

}
