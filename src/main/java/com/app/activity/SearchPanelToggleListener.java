/*
 * Toggles the search screen's filter panel, with firstLoad true meaning it is closed. Opening
 * shows the price filter only when the current type's value is "Food", hides both lists and sets
 * firstLoad false; closing hides the panel, the dim view and the category list and sets firstLoad
 * true. Both branches set moved true, so the list toggle next opens the lists.
 */
package com.app.activity;

import android.view.View;

final class SearchPanelToggleListener implements View.OnClickListener {

	private SearchActivity activity;

	SearchPanelToggleListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.firstLoad) {
			if (activity.type != null) {
				if (activity.type.value.equals("Food")) {
					// 显示分级筛选
					activity.priceFilter.setVisibility(View.VISIBLE);
				} else {
					activity.priceFilter.setVisibility(View.GONE);
				}
			} else {
				activity.priceFilter.setVisibility(View.GONE);
			}
			activity.filterContainer.setVisibility(View.VISIBLE);
			activity.categoryListView.setVisibility(View.GONE);
			activity.subtypeListView.setVisibility(View.GONE);
			activity.dimView.setVisibility(View.GONE);
			activity.moved = true;
			activity.firstLoad = false;
			// dimView ends up visible, because this second call overrides the GONE set above.
			activity.dimView.setVisibility(View.VISIBLE);
		} else {
			activity.filterContainer.setVisibility(View.GONE);
			activity.dimView.setVisibility(View.GONE);
			activity.categoryListView.setVisibility(View.GONE);
			activity.firstLoad = true;
			activity.moved = true;
		}
	}

}
