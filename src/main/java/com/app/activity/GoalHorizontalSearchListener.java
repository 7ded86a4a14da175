/*
 * When loading completes, opens SearchActivity for the first loaded cell. The extras carry that
 * cell and its contentId as featureId, plus the parent cell's name and the screen's lat, lon,
 * contentId and subtypeHolder.
 */
package com.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import com.cx.R;
import com.cx.adapter.CellCompletionListener;

final class GoalHorizontalSearchListener implements CellCompletionListener {

	private GoalHorizontalActivity activity;

	GoalHorizontalSearchListener(GoalHorizontalActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("NewApi") public final void onCompleted() {
		Intent intent = new Intent(activity.getApplicationContext(), SearchActivity.class);
		Bundle featureData = new Bundle();
		// Requires activity.cells to be non-null with at least one entry, since get(0) is read
		// twice.
		featureData.putLong("featureId", activity.cells.get(0).contentId);
		// The name is taken from activity.cell, the parent, not from the first child cell.
		featureData.putString("name", activity.cell.name);
		featureData.putSerializable("sub", activity.subtypeHolder);
		featureData.putDouble("lat", activity.lat);
		featureData.putDouble("lon", activity.lon);
		featureData.putLong("contentId", activity.contentId);
		featureData.putSerializable("cell", activity.cells.get(0));
		intent.putExtras(featureData);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_from_right,
				R.anim.slide_to_left);
	}
}
