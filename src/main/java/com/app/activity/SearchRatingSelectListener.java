/*
 * Handles a rating choice on the search screen by storing it and running a new search thread with
 * the rebuilt filter and contentId.
 */
package com.app.activity;

import android.view.View;

import com.cx.mapfilter.ScrollPositionListener;

final class SearchRatingSelectListener implements ScrollPositionListener {

	private SearchActivity activity;

	SearchRatingSelectListener(SearchActivity activity) {
		this.activity = activity;
	}

	/**
	 * Applies the rating choice and starts a new search.
	 */
	@Override
	public final void onPositionChanged(int position) {
		activity.filterContainer.setVisibility(View.GONE);
		activity.dimView.setVisibility(View.GONE);
		activity.resetFirstLoad();
		activity.setRating(position);
		// buildFilter must run after setRating so the query sees the new selection.
		activity.buildFilter();
		activity.showLoading();
		// Every choice starts its own SearchQueryThread, and this listener keeps no reference to
		// it.
		new SearchQueryThread(activity, activity.filter, activity.contentId)
				.start();
	}

}
