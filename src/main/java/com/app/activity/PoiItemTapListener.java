package com.app.activity;

import android.content.Intent;
import android.os.Bundle;

import org.osmdroid.c.b.OnItemTapListener;
import org.osmdroid.views.overlay.OverlayItem;
import com.cx.R;

/**
 * Opens the screen that matches a tapped map item's p value.
 */
final class PoiItemTapListener implements OnItemTapListener {
	private FeaturePoiMapActivity activity;

	PoiItemTapListener(FeaturePoiMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemTap(OverlayItem item) {
		Intent intent;
		Bundle b;
		// The null check keeps items without a p value from throwing. Those items fall through to
		// the POI detail branch.
		if (item.category != null && item.category.equals("Countries")) {
			intent = new Intent(activity.getApplicationContext(), CountryActivity.class);
			b = new Bundle();
			b.putLong("countryId", item.id);
			b.putString("countryName", item.title);
		} else if (item.category != null && item.category.equals("Dest")) {
			intent = new Intent(activity.getApplicationContext(), GoalActivity.class);
			b = new Bundle();
			b.putLong("goalId", item.id);
			b.putString("goalName", item.title);
		} else if (item.category != null && item.category.equals("Points")) {
			intent = new Intent(activity.getApplicationContext(), PoiDetailActivity.class);
			b = new Bundle();
			b.putLong("poiLinkId", item.id);
			b.putSerializable("sub", activity.subtypeHolder);
			b.putDouble("lat", item.latitude);
			b.putDouble("lon", item.longitude);
			b.putLong("contentId", activity.contentId);
		} else {
			intent = new Intent(activity.getApplicationContext(), PoiDetailActivity.class);
			b = new Bundle();
			b.putLong("poiLinkId", item.id);
			b.putSerializable("sub", activity.subtypeHolder);
			b.putDouble("lat", item.latitude);
			b.putDouble("lon", item.longitude);
			b.putLong("contentId", activity.contentId);
		}
		intent.putExtras(b);
		activity.startActivity(intent);
		// Must follow startActivity directly to apply to this transition.
		activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
	}
}
