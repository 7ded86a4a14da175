/*
 * Reacts when MapActivity's location source reports enabled: it stops map location, restores the
 * GPS button image and clears the dialog and running flags.
 */
package com.app.activity;

import com.brimeto.image.AppUtils;
import com.brimeto.image.OnEnabledListener;
import com.cx.R;

final class MapLoadedListener implements OnEnabledListener {
	private MapActivity activity;

	MapLoadedListener(MapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onEnabledChanged(boolean enabled) {
		// A false value is ignored and leaves all state as it was.
		if (enabled) {
			activity.stopMapLocation();
			activity.gpsButton.setImageResource(R.drawable.map_page_location_button);
			activity.gpsDialogShown = false;
			AppUtils.running = false;
		}
	}
}
