/*
 * Toggles map location from the GPS button, with gpsDialogShown as the on/off state. Turning on
 * checks the GPS and network providers, shows the GPS dialog when neither is enabled and otherwise
 * sets AppUtils.running, then marks the button selected and requests a location reported through a
 * MessageSendListener built on this listener. Turning off restores the button, stops location and
 * clears both flags.
 */
package com.app.activity;

import android.content.Context;
import android.location.LocationManager;
import android.view.View;

import com.cx.R;
import com.brimeto.image.AppUtils;

final class MapLocationToggleListener implements View.OnClickListener {

	final MapActivity activity;

	MapLocationToggleListener(MapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (!activity.gpsDialogShown) {
			// The LocationManager is fetched on each turn-on and kept on the activity.
			activity.locationManager = (LocationManager) activity
					.getApplicationContext().getSystemService(
							Context.LOCATION_SERVICE);
			boolean isGPSEnabled = activity.locationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);

			// getting network status
			boolean isNetworkEnabled = activity.locationManager
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

			if (!(isGPSEnabled || isNetworkEnabled)) {
				// no location provider is enabled
				activity.showGpsDialog(activity, activity.gpsButton);
			} else {
				AppUtils.running = true;
			}

			activity.gpsButton
					.setImageResource(R.drawable.map_page_location_button_select);
			activity.mapView.requestLocation(new MessageSendListener(this));
			activity.gpsDialogShown = true;
		} else {
			activity.gpsButton
					.setImageResource(R.drawable.map_page_location_button);
			activity.stopMapLocation();
			activity.gpsDialogShown = false;
			AppUtils.running = false;
		}
	}

}
