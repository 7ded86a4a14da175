/*
 * Forwards each location update to the search screen's loader as a message with code 5 and the
 * location as its object, leaving handling to the loader.
 */
package com.app.activity;

import android.location.Location;
import android.os.Message;

import com.brimeto.image.OnLocationListener;

final class SearchLocationUpdateCallback implements OnLocationListener {

	private SearchActivity activity;

	SearchLocationUpdateCallback(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLocation(Location location) {
		Message msg = activity.loader.obtainMessage();
		msg.obj = location;
		msg.what = 5;
		activity.loader.sendMessage(msg);
	}

}
