/*
 * Toggles the search screen's category list, with moved true meaning the lists are closed. Opening
 * restores the applied type highlight and, when subtypeIndex is not -1, the applied subtype row
 * and list, and hides the filter panel; closing hides both lists and the dim view. Both branches
 * set firstLoad true, so the filter toggle next opens.
 */
package com.app.activity;

import android.view.View;

final class SearchListToggleListener implements View.OnClickListener {

	private SearchActivity activity;

	SearchListToggleListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.moved) {
			activity.categoryListView.setAdapter(activity.typeAdapter);
			activity.categoryListView.setVisibility(View.VISIBLE);
			activity.typeAdapter.setSelectedIndex(activity.typeIndex);
			if (activity.subtypeIndex != -1) {
				activity.listAdapter.setSelectedPosition(activity.subtypeIndex);
				activity.subtypeListView.setVisibility(View.VISIBLE);
			}
			activity.filterContainer.setVisibility(View.GONE);
			activity.moved = false;
			activity.firstLoad = true;
			activity.dimView.setVisibility(View.VISIBLE);
		} else {
			activity.categoryListView.setVisibility(View.GONE);
			activity.subtypeListView.setVisibility(View.GONE);
			activity.dimView.setVisibility(View.GONE);
			activity.moved = true;
			activity.firstLoad = true;
		}
	}

}
