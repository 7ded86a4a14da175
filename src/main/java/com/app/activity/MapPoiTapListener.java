package com.app.activity;

import android.content.Intent;
import android.os.Bundle;

import org.osmdroid.c.b.h;
import org.osmdroid.views.overlay.p;

/**
 * Opens the screen that matches a tapped marker's p value.
 */
final class MapPoiTapListener implements h {
	private MapActivity activity;

	MapPoiTapListener(MapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(p marker) {
		Intent intent;
		Bundle b;
		// The null check keeps markers without a p value from throwing. Those markers fall through
		// to the POI detail branch.
		if (marker.p != null && marker.p.equals("Countries")) {
			intent = new Intent(activity.getApplicationContext(), CountryActivity.class);
			b = new Bundle();
			b.putLong("countryId", marker.f);
			b.putString("countryName", marker.a);
		} else if (marker.p != null && marker.p.equals("Dest")) {
			intent = new Intent(activity.getApplicationContext(), GoalActivity.class);
			b = new Bundle();
			b.putLong("goalId", marker.f);
			b.putString("goalName", marker.a);
		} else if (marker.p != null && marker.p.equals("Points")) {
			intent = new Intent(activity.getApplicationContext(), PoiDetailActivity.class);
			b = new Bundle();
			b.putLong("poiLinkId", marker.f);
			b.putSerializable("sub", activity.subCategory);
			b.putDouble("lat", marker.k);
			b.putDouble("lon", marker.l);
			b.putLong("contentId", activity.contentId);
		} else {
			intent = new Intent(activity.getApplicationContext(), PoiDetailActivity.class);
			b = new Bundle();
			b.putLong("poiLinkId", marker.f);
			b.putSerializable("sub", activity.subCategory);
			b.putDouble("lat", marker.k);
			b.putDouble("lon", marker.l);
			b.putLong("contentId", activity.contentId);
		}
		intent.putExtras(b);
		activity.startActivity(intent);
		// Must follow startActivity directly to apply to this transition.
		activity.overridePendingTransition(com.cx.R.anim.slide_from_right, com.cx.R.anim.slide_to_left);
	}
}
