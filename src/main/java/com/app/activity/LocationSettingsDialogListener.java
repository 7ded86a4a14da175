/*
 * Click handler for a dialog button that opens the system location source settings screen.
 */
package com.app.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class LocationSettingsDialogListener implements DialogInterface.OnClickListener {
	private Context context;

	/**
	 * The activity argument is not kept; only the context is used to start the settings screen.
	 */
	LocationSettingsDialogListener(MapActivity activity, Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		context.startActivity(intent);
	}
}
