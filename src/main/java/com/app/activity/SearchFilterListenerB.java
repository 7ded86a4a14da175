package com.app.activity;

import android.view.View;

import com.cx.mapfilter.ScrollPositionListener;

final class SearchFilterListenerB implements ScrollPositionListener {

	private SearchActivity activity;

	SearchFilterListenerB(SearchActivity activity) {
		this.activity = activity;
	}

	/**
	 * Applies the key filter, shows it as active, then starts a new search.
	 */
	@Override
	public final void onPositionChanged(int position) {
		activity.setDistance(position);

		activity.progressBar.setVisibility(View.VISIBLE);
		activity.filterContainer.setVisibility(View.GONE);
		activity.filterButton.setVisibility(View.GONE);

		activity.resetFirstLoad();
		// Built after applyKeyFilter so the query includes the new key.
		activity.buildFilter();

		activity.showLoading();
		new SearchQueryThread(activity, activity.filter, activity.contentId)
				.start();
	}

}
