package com.app.activity;

import android.content.Intent;
import android.os.Bundle;

import org.osmdroid.c.b.OnItemTapListener;
import org.osmdroid.views.overlay.OverlayItem;
import com.cx.R;

/**
 * Opens the screen that matches a tapped marker's p value.
 */
final class MapPoiTapListener implements OnItemTapListener {
	private MapActivity activity;

	MapPoiTapListener(MapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemTap(OverlayItem marker) {
		Intent intent;
		Bundle b;
		// The null check keeps markers without a p value from throwing. Those markers fall through
		// to the POI detail branch.
		if (marker.category != null && marker.category.equals("Countries")) {
			intent = new Intent(activity.getApplicationContext(), CountryActivity.class);
			b = new Bundle();
			b.putLong("countryId", marker.id);
			b.putString("countryName", marker.title);
		} else if (marker.category != null && marker.category.equals("Dest")) {
			intent = new Intent(activity.getApplicationContext(), GoalActivity.class);
			b = new Bundle();
			b.putLong("goalId", marker.id);
			b.putString("goalName", marker.title);
		} else if (marker.category != null && marker.category.equals("Points")) {
			intent = new Intent(activity.getApplicationContext(), PoiDetailActivity.class);
			b = new Bundle();
			b.putLong("poiLinkId", marker.id);
			b.putSerializable("sub", activity.subCategory);
			b.putDouble("lat", marker.latitude);
			b.putDouble("lon", marker.longitude);
			b.putLong("contentId", activity.contentId);
		} else {
			intent = new Intent(activity.getApplicationContext(), PoiDetailActivity.class);
			b = new Bundle();
			b.putLong("poiLinkId", marker.id);
			b.putSerializable("sub", activity.subCategory);
			b.putDouble("lat", marker.latitude);
			b.putDouble("lon", marker.longitude);
			b.putLong("contentId", activity.contentId);
		}
		intent.putExtras(b);
		activity.startActivity(intent);
		// Must follow startActivity directly to apply to this transition.
		activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
	}
}
