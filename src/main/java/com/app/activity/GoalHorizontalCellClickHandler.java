/*
 * Turns a tap on a cell of the horizontal goal screen into navigation. The cell is looked up by
 * position in the current page's list, and its type picks the target: 2 opens MapActivity, 3
 * SearchActivity with the cell attached, 4 FeatureContentActivity keyed by the cell's own id and
 * name. Any other type does nothing. Each branch also passes the screen's lat, lon, contentId and
 * subtypeHolder and plays the same slide transition.
 */
package com.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import com.cx.R;
import com.cx.adapter.ItemSelectListener;
import com.brimeto.online.shared.Cell;

final class GoalHorizontalCellClickHandler implements ItemSelectListener {

	private GoalHorizontalActivity activity;

	GoalHorizontalCellClickHandler(GoalHorizontalActivity activity) {
		this.activity = activity;
	}
	
	@SuppressLint("NewApi") public final void onSelect(int index) {
		// index is relative to the page currently shown, so currentPage must already match the
		// visible page; a null entry is ignored.
		Cell cell = activity.pages.get(activity.currentPage).get(index);
		if (cell == null)
			return;
		switch (cell.type) {
		case 2:
			Intent intent = new Intent(activity.getApplicationContext(), MapActivity.class);
			Bundle data = new Bundle();
			data.putDouble("lat", activity.lat);
			data.putDouble("lon", activity.lon);
			// Uses the same extras keys as the overview handlers, with subtypeHolder passed as "sub".
			data.putLong("contentId", activity.contentId);
			data.putSerializable("sub", activity.subtypeHolder);
			intent.putExtras(data);
			activity.startActivity(intent);
			// Called straight after startActivity so the slide animation applies to this launch
			// rather than the default one.
			activity.overridePendingTransition(R.anim.slide_from_right,
					R.anim.slide_to_left);
			break;
		case 3:
			intent = new Intent(activity.getApplicationContext(), SearchActivity.class);
			data = new Bundle();
			data.putSerializable("cell", cell);
			data.putDouble("lat", activity.lat);
			data.putDouble("lon", activity.lon);
			data.putLong("contentId", activity.contentId);
			data.putSerializable("sub", activity.subtypeHolder);
			intent.putExtras(data);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_from_right,
					R.anim.slide_to_left);
			break;
		case 4:
			intent = new Intent(activity.getApplicationContext(), FeatureContentActivity.class);
			data = new Bundle();
			// featureId comes from the tapped cell while contentId stays the screen's own id, so
			// the target receives both.
			data.putLong("featureId", cell.contentId);
			data.putString("name", cell.name);
			data.putSerializable("sub", activity.subtypeHolder);
			data.putDouble("lat", activity.lat);
			data.putDouble("lon", activity.lon);
			data.putLong("contentId", activity.contentId);
			intent.putExtras(data);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_from_right,
					R.anim.slide_to_left);
			break;
		}
	}
}
