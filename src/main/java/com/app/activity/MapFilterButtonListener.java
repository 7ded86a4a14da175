/*
 * Toggles the map screen's filter panel, using needsRefresh as the closed flag. When it is set,
 * the panel opens with the price filter shown for the Food category only and the category lists
 * hidden. Otherwise the panel and overlay close. In both cases the left list is hidden and
 * autoLoad ends true.
 */
package com.app.activity;

import android.view.View;

final class MapFilterButtonListener implements View.OnClickListener {

	private MapActivity activity;

	MapFilterButtonListener(MapActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		if (activity.needsRefresh) {
			if (activity.selectedType != null) {
				// The price filter shows only for the "Food" category and is hidden when no
				// category is set.
				if (activity.selectedType.value.equals("Food"))
					activity.priceFilter.setVisibility(View.VISIBLE);
				else
					activity.priceFilter.setVisibility(View.GONE);
			} else {
				activity.priceFilter.setVisibility(View.GONE);
			}
			activity.filterPanel.setVisibility(View.VISIBLE);
			activity.leftList.setVisibility(View.GONE);
			activity.rightList.setVisibility(View.GONE);
			activity.overlay.setVisibility(View.GONE);
			activity.autoLoad = true;
			// Clearing needsRefresh makes the next tap take the closing branch.
			activity.needsRefresh = false;
			activity.overlay.setVisibility(View.VISIBLE);
		} else {
			activity.filterPanel.setVisibility(View.GONE);
			activity.overlay.setVisibility(View.GONE);
			activity.leftList.setVisibility(View.GONE);
			// Set again so the next tap reopens the panel.
			activity.needsRefresh = true;
			activity.autoLoad = true;
		}
	}
}
