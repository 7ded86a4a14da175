/*
 * Dialog click handler that opens the system location source settings screen, starting it from the
 * context given at construction.
 */
package com.app.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

final class LocationSettingsListener implements DialogInterface.OnClickListener {
	private Context context;

	LocationSettingsListener(FeaturePoiMapActivity activity, Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int index) {
		Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
		this.context.startActivity(intent);
	}
}
