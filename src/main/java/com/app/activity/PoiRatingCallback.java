/*
 * Handles a rating choice on the feature POI map. It hides the filter layout and dim view, records
 * the rating, shows loading, rebuilds the filter, then queues a FilteredPoiLayer for the current
 * bounds. The activity's poiDetail is passed to the layer as well.
 */
package com.app.activity;

import android.view.View;

import com.cx.mapfilter.ScrollPositionListener;
import com.brimeto.celltype.ServerApi;
import com.brimeto.image.FilteredPoiLayer;

/**
 * Same flow as the price callback: apply the rating choice, rebuild bounds and filter, then requeue
 * the layer load.
 */
final class PoiRatingCallback implements ScrollPositionListener {

	private FeaturePoiMapActivity activity;
	
	PoiRatingCallback(FeaturePoiMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onPositionChanged(int position) {		
		activity.filterLayout.setVisibility(View.GONE);
		activity.dimView.setVisibility(View.GONE);
		activity.markFiltersHidden();
		activity.setRating(position);
		activity.showLoading();
		ServerApi serverApi = new ServerApi();
		// Runs after setRating, so activity.filter carries the new rating when it is handed to the
		// layer below.
		activity.buildFilter();
		// Dropping queued loads first leaves only the request for the newest choice.
		activity.taskQueue.cancelAll();
		activity.taskQueue.enqueue(new FilteredPoiLayer(activity.filter,
				activity.bounds, serverApi, activity.mapView,
				activity.getApplicationContext(), activity.poiDetail, false));		
	}
}
