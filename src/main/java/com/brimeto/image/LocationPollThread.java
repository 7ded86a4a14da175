/*
 * Polls the location manager's last-known fixes every five seconds until one is reported or the
 * retries run out. The provider flags are fixed when the thread is built, so each pass takes at
 * most one branch: GPS only, network only, or both through reportBestOf.
 */
package com.brimeto.image;

import android.location.Location;
import android.location.LocationManager;

final class LocationPollThread extends Thread {
	private LocationFinder finder;
	private boolean gpsEnabled;
	private boolean networkEnabled;
	private int attempts = 0;

	LocationPollThread(LocationFinder finder, boolean gpsEnabled,
			boolean networkEnabled) {
		this.finder = finder;
		this.gpsEnabled = gpsEnabled;
		this.networkEnabled = networkEnabled;
	}

	@Override
	public final void run() {
		while (true) {
			long curTime = System.currentTimeMillis();
			if (this.gpsEnabled && (!this.networkEnabled)) {
				Location gpsLocation = this.finder.locationManager
						.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				if (LocationFinder.reportIfFresh(this.finder, curTime,
						gpsLocation, this.finder.callback,
						this.finder.maxAgeMs, true)) {
					return;
				}
			}
			if ((!this.gpsEnabled) && (this.networkEnabled)) {
				Location networkLocation = this.finder.locationManager
						.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				if (LocationFinder.reportIfFresh(this.finder, curTime,
						networkLocation, this.finder.callback,
						this.finder.maxAgeMs, false)) {
					return;
				}
			}
			if ((this.gpsEnabled) && (this.networkEnabled)) {
				Location gpsLocation = this.finder.locationManager
						.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				Location networkLocation = this.finder.locationManager
						.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				if (LocationFinder.reportBestOf(this.finder, curTime,
						gpsLocation, networkLocation, this.finder.callback,
						this.finder.maxAgeMs)) {
					return;
				}
			}
			// Gives up after twelve polls and reports that no location was found.
			if (this.attempts >= 12) {
				this.finder.callback.onLocation(null);
				return;
			}
			try {
				Thread.sleep(5000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			this.attempts += 1;
		}
	}
}
