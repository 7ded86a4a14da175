/*
 * Handles a new distance slider position on FeaturePoiMapActivity. It stores the distance, hides
 * the dim view and the filter panel, and shows loading. It then rebuilds the filter, cancels the
 * queued tasks and queues one FilteredPoiLayer for the new filter.
 */
package com.app.activity;

import android.view.View;

import com.cx.mapfilter.ScrollPositionListener;
import com.brimeto.celltype.ServerApi;
import com.brimeto.image.FilteredPoiLayer;

final class PoiDistanceCallback implements ScrollPositionListener {

	private FeaturePoiMapActivity activity;
	
	PoiDistanceCallback(FeaturePoiMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onPositionChanged(int position) {		
		// Runs first so buildFilter below sees the new value.
		activity.setDistance(position);
		activity.dimView.setVisibility(View.GONE);
		activity.filterLayout.setVisibility(View.GONE);
		activity.markFiltersHidden();
		activity.showLoading();
		ServerApi serverApi = new ServerApi();
		activity.buildFilter();
		// Cancelling first leaves only the request for the newest distance in the queue.
		activity.taskQueue.cancelAll();
		// Passes false as the last argument, while DelayedPoiLoader passes true for the same
		// constructor.
		activity.taskQueue.enqueue(new FilteredPoiLayer(activity.filter,
				activity.bounds, serverApi, activity.mapView,
				activity.getApplicationContext(), activity.poiDetail, false));
	}

}
