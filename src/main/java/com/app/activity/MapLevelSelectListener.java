package com.app.activity;

import android.view.View;

import com.cx.mapfilter.ScrollPositionListener;
import com.brimeto.celltype.ServerApi;
import com.brimeto.image.PoiOverlayLoader;

final class MapLevelSelectListener implements ScrollPositionListener {
	private MapActivity activity;

	MapLevelSelectListener(MapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPositionChanged(int level) {
		activity.filterPanel.setVisibility(View.GONE);
		activity.overlay.setVisibility(View.GONE);
		activity.allowRefresh();
		// The selection must be stored before reloadFilters so the new filter includes it.
		MapActivity.selectCategory(activity, level);
		MapActivity.reloadFilters(activity);
		ServerApi api = new ServerApi();
		MapActivity.clearPoiMarks(activity);
		// Pending loads are cancelled first so results for the previous selection cannot land
		// after this one.
		activity.requestLoader.cancelAll();
		activity.requestLoader.submit(new PoiOverlayLoader(activity.filter, activity.bounds, api, activity.mapView,
				activity.getApplicationContext(), false));
	}
}
