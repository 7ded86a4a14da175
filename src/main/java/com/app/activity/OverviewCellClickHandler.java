/*
 * Turns a page-item selection on the overview screen into navigation, keyed on the tapped cell's
 * type. Type 2 opens MapActivity, 3 SearchActivity with the cell attached, and 4
 * FeatureContentActivity with the cell's id as featureId and its name; other types are ignored.
 * Each launch also carries the screen's lat, lon, contentId and subtypeHolder and uses the same
 * slide transition.
 */
package com.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import com.cx.R;
import com.cx.adapter.PoiMarkPageListener;
import com.brimeto.online.shared.Cell;

final class OverviewCellClickHandler implements PoiMarkPageListener{

	private OverviewActivity activity;

	OverviewCellClickHandler(OverviewActivity activity) {
		this.activity = activity;
	}
	
	@SuppressLint("NewApi") public final void onPageSelected(int index) {
		// The index is within the current page only, so currentPage must already match the visible
		// page; a null slot is skipped.
		Cell cell = activity.pages.get(activity.currentPage).get(index);
		if (cell == null)
			return;
		switch (cell.type) {
		case 2:
			Intent intent = new Intent(activity.getApplicationContext(), MapActivity.class);
			Bundle mapData = new Bundle();
			mapData.putDouble("lat", activity.lat);
			mapData.putDouble("lon", activity.lon);
			mapData.putLong("contentId", activity.contentId);
			mapData.putSerializable("sub", activity.subtypeHolder);
			intent.putExtras(mapData);
			activity.startActivity(intent);
			// Must follow startActivity directly for the slide animation to replace the default
			// transition.
			activity.overridePendingTransition(R.anim.slide_from_right,
					R.anim.slide_to_left);
			break;
		case 3:
			intent = new Intent(activity.getApplicationContext(), SearchActivity.class);
			Bundle searchData = new Bundle();
			searchData.putSerializable("cell", cell);
			searchData.putDouble("lat", activity.lat);
			searchData.putDouble("lon", activity.lon);
			searchData.putLong("contentId", activity.contentId);
			searchData.putSerializable("sub", activity.subtypeHolder);
			intent.putExtras(searchData);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_from_right,
					R.anim.slide_to_left);
			break;
		case 4:
			intent = new Intent(activity.getApplicationContext(), FeatureContentActivity.class);
			Bundle featureData = new Bundle();
			// The tapped cell supplies featureId and name, while contentId remains the overview
			// screen's own id.
			featureData.putLong("featureId", cell.contentId);
			featureData.putString("name", cell.name);
			featureData.putSerializable("sub", activity.subtypeHolder);
			featureData.putDouble("lat", activity.lat);
			featureData.putDouble("lon", activity.lon);
			featureData.putLong("contentId", activity.contentId);
			intent.putExtras(featureData);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_from_right,
					R.anim.slide_to_left);
			break;
		}
	}
}
