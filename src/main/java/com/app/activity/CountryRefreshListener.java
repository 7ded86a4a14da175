package com.app.activity;

import com.brimeto.image.OnTickListener;

final class CountryRefreshListener implements OnTickListener {
	private CountryActivity activity;

	CountryRefreshListener(CountryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTick() {
		// Each tick rebuilds the pages from the activity's current selectedIndex.
		activity.populatePages(activity.selectedIndex);
	}
}
