/*
 * Reloads the POI overlay each time the map changes, using the current filter and bounds.
 */
package com.app.activity;

import com.brimeto.celltype.ServerApi;
import com.brimeto.image.PoiOverlayLoader;

import org.osmdroid.events.MapListener;

final class MapChangeRefreshListener implements MapListener {
	private MapActivity activity;

	MapChangeRefreshListener(MapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onMapChanged() {
		ServerApi api = new ServerApi();
		activity.showLoading();
		activity.buildFilter();
		// Earlier loads are cancelled so that only the request for the newest bounds stays queued.
		activity.requestLoader.cancelAll();
		activity.requestLoader.enqueue(new PoiOverlayLoader(activity.filter, activity.bounds, api, activity.mapView,
				activity.getApplicationContext(), false));
	}
}
