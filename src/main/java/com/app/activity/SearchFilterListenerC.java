package com.app.activity;

import android.view.View;

import com.cx.mapfilter.ScrollPositionListener;

final class SearchFilterListenerC implements ScrollPositionListener {

	private SearchActivity activity;

	SearchFilterListenerC(SearchActivity activity) {
		this.activity = activity;
	}

	/**
	 * Applies the area filter and starts a new search.
	 */
	@Override
	public final void onPositionChanged(int position) {
		activity.filterContainer.setVisibility(View.GONE);
		activity.filterButton.setVisibility(View.GONE);
		activity.resetFirstLoad();
		activity.setRating(position);
		// buildFilter must run after applyAreaFilter so the query sees the new selection.
		activity.buildFilter();
		activity.showLoading();
		new SearchQueryThread(activity, activity.filter, activity.contentId)
				.start();
	}

}
