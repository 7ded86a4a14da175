/*
 * Polls the last known location once a second, GPS first and then network, on whichever thread
 * runs it. It reports through the callback: true as soon as either provider yields a location,
 * false after 60 empty rounds. Clearing AppUtils.running ends the loop at its next check, with no
 * callback at all.
 */
package com.brimeto.image;

import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

final class LocationPoller implements Runnable
{
	private FlagCallback callback;
	private LocationManager locationManager;
	private Location lastLocation;
	private int pollCount;

	LocationPoller(LocationManager manager, FlagCallback callback)
	{
		this.locationManager = manager;
		this.callback = callback;
		pollCount = 0;
	}

	@Override
	public void run()
	{
		while (AppUtils.running) {
			Log.i("i", "i --- " + pollCount);
			lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

			if (lastLocation != null) {
				callback.onChanged(true);
				break;
			}

			lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

			if (lastLocation != null) {
				callback.onChanged(true);
				break;
			}

			Log.i("i", "i --- " + lastLocation);
			
			if(lastLocation == null){
				try {
					// Counted before sleeping, so an interrupted sleep still uses up one of the 60
					// rounds.
					pollCount++;
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			if(pollCount == 60) {
				callback.onChanged(false);
				
				break;
			}
		}
	}
}
