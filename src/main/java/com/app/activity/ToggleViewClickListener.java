/*
 * Toggles the filter panel of FeaturePoiMapActivity. Opening it chooses whether the price panel
 * shows, hides the category and subtype lists, and shows the dim overlay. Closing it hides the
 * panel, the overlay and the category list.
 */
package com.app.activity;

import android.view.View;

final class ToggleViewClickListener implements View.OnClickListener {
	private FeaturePoiMapActivity activity;

	ToggleViewClickListener(FeaturePoiMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.filtersHidden) {
			if (activity.poiType != null) {
				// The price filter is offered only for the "Food" type. It stays hidden when no
				// type is chosen.
				if (activity.poiType.value.equals("Food"))
					activity.pricePanel.setVisibility(View.VISIBLE);
				else
					activity.pricePanel.setVisibility(View.GONE);
			} else
				activity.pricePanel.setVisibility(View.GONE);

			// Opening filters closes the category lists, and typesHidden is set to match so the
			// list toggle reopens them later.
			activity.filterLayout.setVisibility(View.VISIBLE);
			activity.typeList.setVisibility(View.GONE);
			activity.subtypeList.setVisibility(View.GONE);
			activity.dimView.setVisibility(View.GONE);
			activity.typesHidden = true;
			activity.filtersHidden = false;
			activity.dimView.setVisibility(View.VISIBLE);
		} else {
			activity.filterLayout.setVisibility(View.GONE);
			activity.dimView.setVisibility(View.GONE);
			activity.typeList.setVisibility(View.GONE);
			// Both flags end true, so the next click of either toggle opens its own panel.
			activity.filtersHidden = true;
			activity.typesHidden = true;
		}
	}
}
