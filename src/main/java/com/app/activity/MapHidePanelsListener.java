/*
 * Hides the overlay, both side lists and the filter panel on click, then raises the activity's
 * needsRefresh and autoLoad flags for its own code to act on.
 */
package com.app.activity;

import android.view.View;

final class MapHidePanelsListener implements View.OnClickListener {

	private MapActivity activity;

	MapHidePanelsListener(MapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.overlay.setVisibility(View.GONE);
		activity.leftList.setVisibility(View.GONE);
		activity.rightList.setVisibility(View.GONE);
		activity.filterPanel.setVisibility(View.GONE);
		activity.needsRefresh = true;
		activity.autoLoad = true;
	}

}
