/*
 * Rebuilds the POI marker overlay whenever the map changes, first cancelling queued tasks so only
 * the newest layer is queued.
 */
package com.app.activity;

import com.brimeto.image.PoiMarkerLayer;

final class OverlayRefreshListener implements org.osmdroid.events.MapListener {
	OverlayRefreshListener(FeatureMapActivity activity) {
		this.activity = activity;
	}
    private FeatureMapActivity activity;
    
	@Override
	public void onMapChanged() {
		activity.taskQueue.cancelAll();
		activity.taskQueue.enqueue(new PoiMarkerLayer(activity.mapView, activity.getApplicationContext(), activity.marks));
	}
}
