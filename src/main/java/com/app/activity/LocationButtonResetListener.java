/*
 * Dialog click handler that closes the dialog and restores the map activity's location button to
 * its default location image.
 */
package com.app.activity;

import android.content.DialogInterface;

import com.cx.R;

final class LocationButtonResetListener implements DialogInterface.OnClickListener {
	private FeaturePoiMapActivity activity;

	LocationButtonResetListener(FeaturePoiMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int index) {
		dialog.dismiss();
		activity.locationButton.setImageResource(R.drawable.map_page_location_button);
	}
}
