/*
 * Click handler for the distance panel of the feature POI map, with an empty onClick that takes no
 * action.
 */
package com.app.activity;

import android.view.View;

final class PoiMapDistancePanelClickListener implements View.OnClickListener {

	/**
	 * This click listener ignores clicks, and the activity argument is not stored.
	 */
	PoiMapDistancePanelClickListener(FeaturePoiMapActivity activity){}
	
	@Override
	public final void onClick(View v) {
	}

}
