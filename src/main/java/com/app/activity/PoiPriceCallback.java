/*
 * Handles a new price slider position on FeaturePoiMapActivity. It hides the filter panel and the
 * dim view, stores the price level, and shows loading. It then rebuilds the filter and swaps any
 * queued tasks for one new FilteredPoiLayer request.
 */
package com.app.activity;

import android.view.View;

import com.cx.mapfilter.ScrollPositionListener;
import com.brimeto.celltype.ServerApi;
import com.brimeto.image.FilteredPoiLayer;

final class PoiPriceCallback implements ScrollPositionListener {

	private FeaturePoiMapActivity activity;
	
	PoiPriceCallback(FeaturePoiMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onPositionChanged(int position) {
		activity.filterLayout.setVisibility(View.GONE);
		activity.dimView.setVisibility(View.GONE);
		activity.markFiltersHidden();
		// Must run before buildFilter so the rebuilt filter carries the new price.
		activity.setPriceLevel(position);
		activity.showLoading();
		ServerApi serverApi = new ServerApi();
		activity.buildFilter();
		// Earlier requests are cancelled so that results for the previous price cannot arrive
		// after the new request is queued.
		activity.taskQueue.cancelAll();
		activity.taskQueue.enqueue(new FilteredPoiLayer(activity.filter,
				activity.bounds, serverApi, activity.mapView,
				activity.getApplicationContext(), activity.poiDetail, false));
	}

}
