/*
 * Reloads points of interest on each map change. It shows the activity's loading state and
 * rebuilds its filter. It then cancels every queued task and queues one FilteredPoiLayer task
 * built from the fresh filter, the current bounds and the map view.
 */
package com.app.activity;

import com.brimeto.celltype.ServerApi;
import com.brimeto.image.FilteredPoiLayer;

final class MapRefreshListener implements org.osmdroid.events.MapListener {
	private FeaturePoiMapActivity activity;

	MapRefreshListener(FeaturePoiMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onMapChanged() {
		ServerApi api = new ServerApi();
		this.activity.showLoading();
		// buildFilter must run before activity.filter is read below, or the task would get the
		// previous filter.
		this.activity.buildFilter();
		this.activity.taskQueue.cancelAll();
		this.activity.taskQueue.enqueue(new FilteredPoiLayer(
				this.activity.filter,
				this.activity.bounds,
				api,
				this.activity.mapView,
				this.activity.getApplicationContext(),
				this.activity.poiDetail, false));
	}
}
