package com.app.activity;

import android.view.View;

final class SearchResetClickListener implements View.OnClickListener {

	private SearchActivity activity;

	SearchResetClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	/**
	 * Hides every filter view, and firstLoad true makes the next panel toggle open the panel.
	 */
	@Override
	public final void onClick(View v) {
		activity.filterButton.setVisibility(View.GONE);
		activity.typeList.setVisibility(View.GONE);
		activity.subtypeList.setVisibility(View.GONE);
		activity.moreFilterPanel.setVisibility(View.GONE);
		activity.firstLoad = true;
		activity.moved = true;
	}

}
