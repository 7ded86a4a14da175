/*
 * Finds one usable device location and hands it to an OnLocationListener. start reads whether the
 * GPS and network providers are enabled, requests updates from every enabled provider, and
 * launches a LocationPollThread that reads last-known fixes and passes them to reportIfFresh or
 * reportBestOf. Those static helpers deliver a fix to the callback only when it is fresh and
 * accurate enough.
 */
package com.brimeto.image;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.List;

public final class LocationFinder implements LocationListener {
	/**
	 * Age limit in milliseconds: a fix counts as fresh while curTime is below its time plus 20000.
	 */
	int maxAgeMs = 20000;
	private int minTime = 0;
	private int minDistance = 0;
	LocationManager locationManager;
	private LocationListener listener;
	OnLocationListener callback;

	public LocationFinder(LocationManager locationManager,
			OnLocationListener callback) {
		this.locationManager = locationManager;
		this.listener = this;
		this.callback = callback;
	}

	// Prefers a fresh, accurate GPS fix; falls back to the network fix only when the GPS fix is stale or missing.
	static boolean reportBestOf(LocationFinder finder, long curTime,
			Location gpsLocation, Location networkLocation,
			OnLocationListener callback, long maxAgeMs) {
		if (gpsLocation != null) {
			// Age is checked against finder.maxAgeMs. A fresh GPS fix with accuracy of 50 or more
			// falls through to false without trying the network fix, which is used only when the
			// GPS fix is stale or null.
			if (curTime < gpsLocation.getTime() + finder.maxAgeMs) {
				if (gpsLocation.getAccuracy() < 50.0F) {
					callback.onLocation(gpsLocation);
					return true;
				}
			} else if ((networkLocation != null)
					&& (curTime < networkLocation.getTime() + finder.maxAgeMs)
					&& (networkLocation.getAccuracy() < 1000.0F)) {
				callback.onLocation(networkLocation);
				return true;
			}
		} else if ((networkLocation != null)
				&& (curTime < networkLocation.getTime() + finder.maxAgeMs)
				&& (networkLocation.getAccuracy() < 1000.0F)) {
			callback.onLocation(networkLocation);
			return true;
		}
		return false;
	}

	// Reports the location if it is recent enough and within the accuracy limit of its provider.
	static boolean reportIfFresh(LocationFinder finder, long curTime,
			Location location, OnLocationListener callback, long maxAgeMs,
			boolean fromGps) {
		// Accuracy is in metres. With maxAgeMs 20000, a GPS fix timed 1000 with accuracy 30 is
		// reported at curTime 20999 but not at 21000, and one with accuracy 60 is never reported.
		float accuracy = fromGps ? 50.0F : 1000.0F;
		boolean reported;
		if ((location != null) && (curTime < location.getTime() + maxAgeMs)
				&& (location.getAccuracy() < accuracy)) {
			callback.onLocation(location);
			reported = true;
		} else {
			reported = false;
		}
		return reported;
	}

	public final void start() {
		boolean gpsEnabled = this.locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean networkEnabled = this.locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

		List<String> providers = this.locationManager.getProviders(true);
		for (String provider : providers) {
			this.locationManager.requestLocationUpdates(provider, 0L, 0.0F,
					this.listener);
		}
		new LocationPollThread(this, gpsEnabled, networkEnabled).start();
	}

	public final void stop() {
		if (this.listener != null) {
			this.locationManager.removeUpdates(this.listener);
			this.listener = null;
		}
	}

	@Override
	public final void onLocationChanged(Location location) {
	}

	@Override
	public final void onProviderDisabled(String provider) {
	}

	@Override
	public final void onProviderEnabled(String provider) {
	}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
