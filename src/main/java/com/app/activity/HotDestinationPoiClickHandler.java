/*
 * Opens GoalActivity for a tapped destination. The POI is found by index in the current page's
 * list, passed whole under "poi" and followed by a slide transition; a null entry is ignored.
 */
package com.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import com.cx.R;
import com.cx.adapter.PoiMarkPageListener;
import com.brimeto.online.shared.PoiMark;

final class HotDestinationPoiClickHandler implements PoiMarkPageListener {

	private HotDestinationActivity activity;

	HotDestinationPoiClickHandler(HotDestinationActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("NewApi") public final void onPageSelected(int index) {
		// Assumes currentPage already matches the visible page, which the page change listener
		// keeps up to date.
		PoiMark poi = activity.pages.get(activity.currentPage).get(index);
		if (poi == null)
			return;
		Intent intent = new Intent(activity.getApplicationContext(), GoalActivity.class);
		Bundle data = new Bundle();
		data.putSerializable("poi", poi);
		intent.putExtras(data);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_from_right,
				R.anim.slide_to_left);
	}
}
