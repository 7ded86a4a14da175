package com.app.activity;

import android.content.Intent;
import android.os.Bundle;

import org.osmdroid.c.b.h;
import org.osmdroid.views.overlay.p;

/**
 * Opens the screen that matches a tapped map item's p value.
 */
final class PoiItemTapListener implements h {
	private FeaturePoiMapActivity activity;

	PoiItemTapListener(FeaturePoiMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(p item) {
		Intent intent;
		Bundle b;
		// The null check keeps items without a p value from throwing. Those items fall through to
		// the POI detail branch.
		if (item.p != null && item.p.equals("Countries")) {
			intent = new Intent(activity.getApplicationContext(), CountryActivity.class);
			b = new Bundle();
			b.putLong("countryId", item.f);
			b.putString("countryName", item.a);
		} else if (item.p != null && item.p.equals("Dest")) {
			intent = new Intent(activity.getApplicationContext(), GoalActivity.class);
			b = new Bundle();
			b.putLong("goalId", item.f);
			b.putString("goalName", item.a);
		} else if (item.p != null && item.p.equals("Points")) {
			intent = new Intent(activity.getApplicationContext(), PoiDetailActivity.class);
			b = new Bundle();
			b.putLong("poiLinkId", item.f);
			b.putSerializable("sub", activity.subtypeHolder);
			b.putDouble("lat", item.k);
			b.putDouble("lon", item.l);
			b.putLong("contentId", activity.contentId);
		} else {
			intent = new Intent(activity.getApplicationContext(), PoiDetailActivity.class);
			b = new Bundle();
			b.putLong("poiLinkId", item.f);
			b.putSerializable("sub", activity.subtypeHolder);
			b.putDouble("lat", item.k);
			b.putDouble("lon", item.l);
			b.putLong("contentId", activity.contentId);
		}
		intent.putExtras(b);
		activity.startActivity(intent);
		// Must follow startActivity directly to apply to this transition.
		activity.overridePendingTransition(com.cx.R.anim.slide_from_right, com.cx.R.anim.slide_to_left);
	}
}
