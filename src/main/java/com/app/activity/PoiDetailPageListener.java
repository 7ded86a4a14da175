package com.app.activity;

import com.cx.mapfilter.RatingListener;

final class PoiDetailPageListener implements RatingListener {

	private PoiDetailActivity activity;

	PoiDetailPageListener(PoiDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Moves the pager and fills the page indicator from the entries count.
	 */
	@Override
	public final void onRate(int position) {
		activity.pager.setCurrentItem(position);
		activity.pageIndicator.fillStars(activity.entries.size(), position);
	}

}
