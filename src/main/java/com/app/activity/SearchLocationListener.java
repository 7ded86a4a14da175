/*
 * Stops the location finder once a location arrives, then hands that location to the activity's
 * onLocationFound.
 */
package com.app.activity;

import android.location.Location;

import com.brimeto.image.LocationReceiver;

final class SearchLocationListener implements LocationReceiver {

	private SearchActivity activity;

	SearchLocationListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLocation(Location location) {
		activity.locationFinder.stop();
		activity.onLocationFound(location);
	}

}
