/*
 * Callback that takes one Location through onLocation.
 */
package com.brimeto.image;

import android.location.Location;

public interface LocationReceiver {
	public void onLocation(Location location);
}
