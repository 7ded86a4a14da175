/*
 * Closes the search overlays on click, namely the dim view, both lists and the filter panel, then
 * sets firstLoad and moved true so both toggles next open their panels.
 */
package com.app.activity;

import android.view.View;

final class SearchResetClickListener implements View.OnClickListener {

	private SearchActivity activity;

	SearchResetClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.dimView.setVisibility(View.GONE);
		activity.categoryListView.setVisibility(View.GONE);
		activity.subtypeListView.setVisibility(View.GONE);
		activity.filterContainer.setVisibility(View.GONE);
		activity.firstLoad = true;
		activity.moved = true;
	}

}
