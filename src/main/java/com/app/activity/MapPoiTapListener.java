/*
 * Turns a tap on a MapActivity marker into an Intent and starts the matching screen with a slide
 * transition. The category string picks the target. "Countries" opens CountryActivity with the id
 * and title. "Dest" opens GoalActivity with the same two values. Every other marker opens
 * PoiDetailActivity with its id, position, the activity's subtypeHolder and contentId.
 */
package com.app.activity;

import android.content.Intent;
import android.os.Bundle;

import org.osmdroid.views.overlay.OnItemTapListener;
import org.osmdroid.views.overlay.OverlayItem;
import com.cx.R;

/**
 * Opens the screen that matches a tapped marker's category.
 */
final class MapPoiTapListener implements OnItemTapListener {
	private MapActivity activity;

	MapPoiTapListener(MapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemTap(OverlayItem marker) {
		Intent intent;
		Bundle bundle;
		// The null check keeps markers without a category from throwing. Those markers fall through
		// to the POI detail branch.
		if (marker.category != null && marker.category.equals("Countries")) {
			// For a country the bundle carries only the marker id as countryId and the title as
			// countryName.
			intent = new Intent(activity.getApplicationContext(), CountryActivity.class);
			bundle = new Bundle();
			bundle.putLong("countryId", marker.id);
			bundle.putString("countryName", marker.title);
		} else if (marker.category != null && marker.category.equals("Dest")) {
			// A destination reuses the same id and title under the goal keys.
			intent = new Intent(activity.getApplicationContext(), GoalActivity.class);
			bundle = new Bundle();
			bundle.putLong("goalId", marker.id);
			bundle.putString("goalName", marker.title);
		} else if (marker.category != null && marker.category.equals("Points")) {
			intent = new Intent(activity.getApplicationContext(), PoiDetailActivity.class);
			bundle = new Bundle();
			bundle.putLong("poiLinkId", marker.id);
			// subtypeHolder is read from the activity at tap time, so the detail screen gets the
			// subtype chosen at that moment.
			bundle.putSerializable("sub", activity.subtypeHolder);
			bundle.putDouble("lat", marker.latitude);
			bundle.putDouble("lon", marker.longitude);
			bundle.putLong("contentId", activity.contentId);
		} else {
			intent = new Intent(activity.getApplicationContext(), PoiDetailActivity.class);
			bundle = new Bundle();
			bundle.putLong("poiLinkId", marker.id);
			bundle.putSerializable("sub", activity.subtypeHolder);
			bundle.putDouble("lat", marker.latitude);
			bundle.putDouble("lon", marker.longitude);
			bundle.putLong("contentId", activity.contentId);
		}
		// The extras must be attached before startActivity; later changes would not reach the
		// started screen.
		intent.putExtras(bundle);
		activity.startActivity(intent);
		// Android applies the transition only when it is set right after startActivity.
		activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
	}
}
