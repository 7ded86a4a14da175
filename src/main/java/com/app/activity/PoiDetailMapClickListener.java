/*
 * Opens FeaturePoiMapActivity for the POI entry currently shown. The entry's detail coordinates
 * are first stored in the activity's latitude and longitude, then sent as lat and lon along with
 * contentId, subtypeHolder and the whole entry under "poiDetail".
 */
package com.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brimeto.image.PoiBundle;
import com.cx.R;

final class PoiDetailMapClickListener implements View.OnClickListener {
	private PoiDetailActivity activity;

	PoiDetailMapClickListener(PoiDetailActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(), FeaturePoiMapActivity.class);
		// currentIndex must be a valid index into entries; these writes stay on the activity, so
		// latitude and longitude track the last entry opened on the map.
		activity.latitude = activity.entries.get(activity.currentIndex).detail.lat;
		activity.longitude = activity.entries.get(activity.currentIndex).detail.lon;
		PoiBundle bundle = activity.entries.get(activity.currentIndex);
		Bundle data = new Bundle();
		data.putDouble("lat", activity.latitude);
		data.putDouble("lon", activity.longitude);
		data.putLong("contentId", activity.contentId);
		data.putSerializable("sub", activity.subtypeHolder);
		data.putSerializable("poiDetail", bundle);
		intent.putExtras(data);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
	}
}
