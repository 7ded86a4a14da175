package com.app.activity;

import android.view.View;

import com.cx.mapfilter.ScrollPositionListener;

final class SearchFilterListenerA implements ScrollPositionListener {

	private SearchActivity activity;

	SearchFilterListenerA(SearchActivity activity) {
		this.activity = activity;
	}

	/**
	 * Applies the type filter and starts a new search.
	 */
	@Override
	public final void onPositionChanged(int position) {
		activity.filterContainer.setVisibility(View.GONE);
		activity.filterButton.setVisibility(View.GONE);
		activity.resetFirstLoad();
		activity.setPriceLevel(position);
		// buildFilter must run after applyTypeFilter so the query sees the new selection.
		activity.buildFilter();
		activity.showLoading();
		new SearchQueryThread(activity, activity.filter, activity.contentId)
				.start();
	}

}
