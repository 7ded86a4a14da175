/*
 * Reacts when FeaturePoiMapActivity's location source reports enabled: it turns off map location,
 * resets the location button image and clears the gpsEnabled and running flags.
 */
package com.app.activity;

import com.brimeto.image.AppUtils;
import com.brimeto.image.OnEnabledListener;
import com.cx.R;

final class MapReadyListener implements OnEnabledListener {
	private FeaturePoiMapActivity activity;

	MapReadyListener(FeaturePoiMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onEnabledChanged(boolean enabled) {
		// A false value leaves everything unchanged.
		if (enabled) {
			activity.disableMapLocation();
			activity.locationButton.setImageResource(R.drawable.map_page_location_button);
			activity.gpsEnabled = false;
			AppUtils.running = false;
		}
	}
}
