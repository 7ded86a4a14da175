package com.app.activity;

import android.content.Intent;
import android.os.Bundle;

import com.cx.R;

import org.osmdroid.views.overlay.OnItemTapListener;
import org.osmdroid.views.overlay.OverlayItem;

/**
 * Opens the screen chosen by the tapped marker's category, in the same order as
 * PaperLinkClickListener.
 */
final class FeatureMapMarkerListener implements OnItemTapListener {
	private FeatureMapActivity activity;

	FeatureMapMarkerListener(FeatureMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemTap(OverlayItem marker) {
		Intent intent = null;
		Bundle bundle = null;
		// Each test checks category for null first; a null or unmatched category falls to the last
		// branch, which opens PoiDetailActivity like "Points".
		if (marker.category != null
				&& marker.category.equals("Countries")) {
			intent = new Intent(
					activity.getApplicationContext(),
					CountryActivity.class);
			bundle = new Bundle();
			// Country and goal screens get marker.id and marker.title under their own keys; detail
			// screens get poiLinkId, lat, lon, contentId and subtypeHolder.
			bundle.putLong("countryId",marker.id);
			bundle.putString("countryName",marker.title);
		} else if (marker.category != null
				&& marker.category.equals("Dest")) {
			intent = new Intent(
					activity.getApplicationContext(),
					GoalActivity.class);
			bundle = new Bundle();
			bundle.putLong("goalId", marker.id);
			bundle.putString("goalName", marker.title);
		} else if (marker.category != null
				&& marker.category.equals("Points")) {
			intent = new Intent(
					activity.getApplicationContext(),
					PoiDetailActivity.class);
			bundle = new Bundle();
			bundle.putLong("poiLinkId", marker.id);
			bundle.putSerializable("sub",
					activity.subtypeHolder);
			bundle.putDouble("lat", marker.latitude);
			bundle.putDouble("lon", marker.longitude);
			bundle.putLong("contentId", marker.parentDest);
		} else {
			intent = new Intent(
					activity.getApplicationContext(),
					PoiDetailActivity.class);
			bundle = new Bundle();
			bundle.putLong("poiLinkId", marker.id);
			bundle.putSerializable("sub",
					activity.subtypeHolder);
			bundle.putDouble("lat", marker.latitude);
			bundle.putDouble("lon", marker.longitude);
			bundle.putLong("contentId", marker.parentDest);

		}

		intent.putExtras(bundle);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}
}
