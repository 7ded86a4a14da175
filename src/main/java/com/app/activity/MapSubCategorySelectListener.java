package com.app.activity;

import android.view.View;

import com.cx.mapfilter.ScrollPositionListener;
import com.brimeto.celltype.ServerApi;
import com.brimeto.image.PoiOverlayLoader;

final class MapSubCategorySelectListener implements ScrollPositionListener {
	private MapActivity activity;

	MapSubCategorySelectListener(MapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPositionChanged(int level) {
		// The sub-category is stored before reloadFilters so the new filter includes it.
		MapActivity.selectSubCategory(activity, level);
		activity.overlay.setVisibility(View.GONE);
		activity.filterPanel.setVisibility(View.GONE);
		activity.allowRefresh();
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
