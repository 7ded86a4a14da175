/*
 * Toggles the map screen's category lists, using autoLoad as the closed flag. Opening reattaches
 * the category adapter, highlights the committed typeIndex, reopens the subtype list if a subtype
 * was chosen and hides the filter panel. Closing hides both lists and the overlay. Both paths
 * leave needsRefresh true, so the filter button next opens its panel.
 */
package com.app.activity;

import android.view.View;

final class MapPanelToggleListener implements View.OnClickListener {
	private MapActivity activity;

	MapPanelToggleListener(MapActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		if (activity.autoLoad) {
			activity.leftList.setAdapter(activity.categoryAdapter);
			activity.leftList.setVisibility(View.VISIBLE);
			activity.categoryAdapter.setSelectedIndex(activity.typeIndex);
			// -1 means no subtype was committed; subtypeAdapter is only touched when one was.
			if (activity.subtypeIndex != -1) {
				activity.subtypeAdapter.setSelectedPosition(activity.subtypeIndex);
				activity.rightList.setVisibility(View.VISIBLE);
			}
			activity.filterPanel.setVisibility(View.GONE);
			activity.autoLoad = false;
			activity.needsRefresh = true;
			activity.overlay.setVisibility(View.VISIBLE);
		} else {
			activity.leftList.setVisibility(View.GONE);
			activity.rightList.setVisibility(View.GONE);
			activity.overlay.setVisibility(View.GONE);
			activity.autoLoad = true;
			activity.needsRefresh = true;
		}
	}
}
