package com.app.activity;

import com.brimeto.image.PoiMarkerLayer;

final class OverlayRefreshListener implements org.osmdroid.b.a_2 {
	OverlayRefreshListener(FeatureMapActivity activity) {
		this.activity = activity;
	}
    private FeatureMapActivity activity;
    
	@Override
	public void a() {
		activity.taskQueue.cancelAll();
		// A new PoiMarkerLayer is built from activity.marks as they stand at each call.
		activity.taskQueue.enqueue(new PoiMarkerLayer(activity.mapView, activity.getApplicationContext(), activity.marks));
	}
}
