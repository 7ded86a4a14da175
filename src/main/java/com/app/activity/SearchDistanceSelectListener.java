/*
 * Handles a distance choice on the search screen by storing it, hiding the filter container and
 * dim view, and running a new search thread with the rebuilt filter.
 */
package com.app.activity;

import android.view.View;

import com.cx.mapfilter.ScrollPositionListener;

final class SearchDistanceSelectListener implements ScrollPositionListener {

	private SearchActivity activity;

	SearchDistanceSelectListener(SearchActivity activity) {
		this.activity = activity;
	}

	/**
	 * Applies the distance choice, shows the progress bar, then starts a new search.
	 */
	@Override
	public final void onPositionChanged(int position) {
		activity.setDistance(position);

		activity.progressBar.setVisibility(View.VISIBLE);
		activity.filterContainer.setVisibility(View.GONE);
		activity.dimView.setVisibility(View.GONE);

		activity.resetFirstLoad();
		// Built after setDistance so the query includes the new distance.
		activity.buildFilter();

		activity.showLoading();
		// Every choice starts its own SearchQueryThread, and this listener keeps no reference to
		// it.
		new SearchQueryThread(activity, activity.filter, activity.contentId)
				.start();
	}

}
