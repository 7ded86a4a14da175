/*
 * Click handler for the map screen's rating panel whose empty onClick takes no action on a tap.
 */
package com.app.activity;

import android.view.View;

/**
 * Consumes clicks and does nothing. The activity argument is ignored.
 */
final class MapRatingPanelClickListener implements View.OnClickListener {
	MapRatingPanelClickListener(MapActivity activity) {
	}

	@Override
	public final void onClick(View view) {

	}
}
