/*
 * On each tick, shows search results again for the activity's lastPosition, read at tick time.
 */
package com.app.activity;

import com.brimeto.image.OnTickListener;

final class SearchRetryCallback implements OnTickListener {

	private SearchActivity activity;

	SearchRetryCallback(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTick() {
		activity.showResults(activity.lastPosition);
	}

}
