/*
 * Handles a new rating choice on the map screen. It hides the filter panel and overlay, stores the
 * rating, rebuilds the filter and queues one PoiOverlayLoader for the current bounds. All the
 * state it touches belongs to MapActivity.
 */
package com.app.activity;

import android.view.View;

import com.cx.mapfilter.ScrollPositionListener;
import com.brimeto.celltype.ServerApi;
import com.brimeto.image.PoiOverlayLoader;

final class MapRatingSelectListener implements ScrollPositionListener {
	private MapActivity activity;

	MapRatingSelectListener(MapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPositionChanged(int position) {
		activity.filterPanel.setVisibility(View.GONE);
		activity.overlay.setVisibility(View.GONE);
		activity.allowRefresh();
		// The rating is stored before buildFilter so the new filter includes it.
		activity.setRating(position);
		activity.buildFilter();
		// Every selection gets a new ServerApi, which is handed only to this loader.
		ServerApi api = new ServerApi();
		activity.showLoading();
		// Pending loads are cancelled first so results for the previous selection cannot land
		// after this one.
		activity.requestLoader.cancelAll();
		activity.requestLoader.enqueue(new PoiOverlayLoader(activity.filter, activity.bounds, api, activity.mapView,
				activity.getApplicationContext(), false));
	}
}
