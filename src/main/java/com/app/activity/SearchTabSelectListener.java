package com.app.activity;

import com.cx.mapfilter.RatingListener;

final class SearchTabSelectListener implements RatingListener {

	private SearchActivity activity;

	SearchTabSelectListener(SearchActivity activity) {
		this.activity = activity;
	}

	/**
	 * Moves the pager and updates the page indicator to the page.
	 */
	@Override
	public final void onRate(int position) {
		activity.pager.setCurrentItem(position);
		activity.pageIndicator.fillStars(activity.pageCount, position);
	}

}
