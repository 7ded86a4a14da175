/*
 * Click handler for the map screen's price panel whose empty onClick takes no action on a tap.
 */
package com.app.activity;

import android.view.View;

/**
 * Consumes clicks and does nothing. The activity argument is ignored.
 */
final class MapPricePanelClickListener implements View.OnClickListener {
	MapPricePanelClickListener(MapActivity activity) {
	}

	@Override
	public final void onClick(View view) {

	}
}
