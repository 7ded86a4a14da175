/*
 * Handles a row tap in the overview list with the same routing as the page-item handler. The row's
 * cell is taken from the current page by position, and its type selects MapActivity (2),
 * SearchActivity with the cell (3) or FeatureContentActivity for the cell's id and name (4). Any
 * other type does nothing. Every launch adds lat, lon, contentId and subtypeHolder and plays a
 * slide transition.
 */
package com.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brimeto.online.shared.Cell;
import com.cx.R;

final class OverviewItemClickListener implements AdapterView.OnItemClickListener{

	private OverviewActivity activity;

	OverviewItemClickListener(OverviewActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("NewApi")
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the current page's list, so currentPage must be up to date; null
		// entries are ignored.
		Cell cell = activity.pages.get(activity.currentPage).get(position);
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
			// Called immediately after startActivity so this launch uses the slide-in animation.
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
			// featureId and name describe the tapped cell; contentId is still the screen's own id,
			// so the target can tell the two apart.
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
