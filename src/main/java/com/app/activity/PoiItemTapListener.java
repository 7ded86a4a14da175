/*
 * Turns a tap on a FeaturePoiMapActivity map item into an Intent and starts the matching screen
 * with a slide transition. "Countries" items open CountryActivity with their id and title. "Dest"
 * items open GoalActivity with the same pair. All others open PoiDetailActivity with id, latitude,
 * longitude, the activity's subtypeHolder and contentId.
 */
package com.app.activity;

import android.content.Intent;
import android.os.Bundle;

import org.osmdroid.views.overlay.OnItemTapListener;
import org.osmdroid.views.overlay.OverlayItem;
import com.cx.R;

/**
 * Opens the screen that matches a tapped map item's category.
 */
final class PoiItemTapListener implements OnItemTapListener {
	private FeaturePoiMapActivity activity;

	PoiItemTapListener(FeaturePoiMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemTap(OverlayItem item) {
		Intent intent;
		Bundle bundle;
		// The null check keeps items without a category from throwing. Those items fall through to
		// the POI detail branch.
		if (item.category != null && item.category.equals("Countries")) {
			// Country items pass only the id as countryId and the title as countryName.
			intent = new Intent(activity.getApplicationContext(), CountryActivity.class);
			bundle = new Bundle();
			bundle.putLong("countryId", item.id);
			bundle.putString("countryName", item.title);
		} else if (item.category != null && item.category.equals("Dest")) {
			// Destination items reuse id and title under the goal keys.
			intent = new Intent(activity.getApplicationContext(), GoalActivity.class);
			bundle = new Bundle();
			bundle.putLong("goalId", item.id);
			bundle.putString("goalName", item.title);
		} else if (item.category != null && item.category.equals("Points")) {
			intent = new Intent(activity.getApplicationContext(), PoiDetailActivity.class);
			bundle = new Bundle();
			bundle.putLong("poiLinkId", item.id);
			// The holder is taken from the activity when the tap happens, so it reflects the
			// current subtype choice.
			bundle.putSerializable("sub", activity.subtypeHolder);
			bundle.putDouble("lat", item.latitude);
			bundle.putDouble("lon", item.longitude);
			bundle.putLong("contentId", activity.contentId);
		} else {
			intent = new Intent(activity.getApplicationContext(), PoiDetailActivity.class);
			bundle = new Bundle();
			bundle.putLong("poiLinkId", item.id);
			bundle.putSerializable("sub", activity.subtypeHolder);
			bundle.putDouble("lat", item.latitude);
			bundle.putDouble("lon", item.longitude);
			bundle.putLong("contentId", activity.contentId);
		}
		// Extras are attached before starting; the Intent is not read again after that.
		intent.putExtras(bundle);
		activity.startActivity(intent);
		// The transition takes effect only when called right after startActivity.
		activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
	}
}
