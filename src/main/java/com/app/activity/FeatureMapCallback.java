package com.app.activity;

import com.brimeto.image.OnTickListener;
import com.brimeto.image.PoiMarkerLayer;

final class FeatureMapCallback implements OnTickListener {
	FeatureMapCallback(FeatureMapActivity activity) {
		this.activity = activity;
	}
	private FeatureMapActivity activity;

	@Override
	public final void onTick() {
		//Determine the bounding box for the marks
		org.osmdroid.util.BoundingBoxE6 bounds = activity.getMarkBounds(activity.marks);
		
		//Pass the bounding box into the map
		activity.mapView.zoomToBoundingBox(bounds);
		// A new marker layer is built on every tick, after the map has been given the bounding
		// box.
		activity.taskQueue.enqueue(new PoiMarkerLayer(activity.mapView, activity.getApplicationContext(), activity.marks));
		activity.toolbar.setTitle(activity.title);
	}
}
