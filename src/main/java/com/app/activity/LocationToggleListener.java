/*
 * Toggles map location tracking on a FeaturePoiMapActivity, keeping the on/off state in the
 * activity's gpsEnabled flag and mirroring it in AppUtils.running and the button icon. Turning
 * tracking on requests a location through ProviderStatusListener.
 */
package com.app.activity;

import android.content.Context;
import android.location.LocationManager;
import android.view.View;

import com.brimeto.image.AppUtils;
import com.cx.R;

final class LocationToggleListener implements View.OnClickListener {

	LocationToggleListener(FeaturePoiMapActivity activity){this.activity=activity;}
	
	final FeaturePoiMapActivity activity;
	
	@Override
	public final void onClick(View v) {
		
		activity.locationManager = (LocationManager) activity.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
		// Both providers are checked on every click; the dialog appears only when neither is
		// enabled, yet tracking is still requested and marked on.
		boolean gpsEnabled = activity.locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER);
		boolean networkEnabled = activity.locationManager.isProviderEnabled( LocationManager.NETWORK_PROVIDER );
		
		if(!activity.gpsEnabled){
			if(!gpsEnabled && !networkEnabled){
				activity.showGpsDialog(activity, activity.locationButton);
			}else{
				AppUtils.running = true;
			}
			activity.locationButton.setImageResource(R.drawable.map_page_location_button_select);
			activity.mapView.requestLocation(new ProviderStatusListener(this));
			activity.gpsEnabled = true;
		}else{
			activity.locationButton.setImageResource(R.drawable.map_page_location_button);
			activity.disableMapLocation();
			activity.gpsEnabled = false;
			AppUtils.running = false;
		}
	}

}
