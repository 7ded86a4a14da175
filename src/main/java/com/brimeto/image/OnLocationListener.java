/*
 * Callback that receives a single Location through onLocation.
 */
package com.brimeto.image;

import android.location.Location;

public interface OnLocationListener {
	public void onLocation(Location location);
}
