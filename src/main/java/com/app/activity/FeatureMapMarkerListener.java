package com.app.activity;

import android.content.Intent;
import android.os.Bundle;

import com.cx.R;

import org.osmdroid.c.b.h;
import org.osmdroid.views.overlay.p;

/**
 * Opens the screen chosen by the tapped marker's p string, in the same order as
 * PaperLinkClickListener.
 */
final class FeatureMapMarkerListener implements h {
	private FeatureMapActivity activity;

	FeatureMapMarkerListener(FeatureMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(p marker) {
		Intent intent = null;
		Bundle bundle = null;
		// Each test checks p for null first; a null or unmatched p falls to the last branch, which
		// opens PoiDetailActivity like "Points".
		if (marker.p != null
				&& marker.p.equals("Countries")) {
			intent = new Intent(
					activity.getApplicationContext(),
					CountryActivity.class);
			bundle = new Bundle();
			// Country and goal screens get marker.f and marker.a under their own keys; detail
			// screens get poiLinkId, lat, lon, contentId and subtypeHolder.
			bundle.putLong("countryId",marker.f);
			bundle.putString("countryName",marker.a);
		} else if (marker.p != null
				&& marker.p.equals("Dest")) {
			intent = new Intent(
					activity.getApplicationContext(),
					GoalActivity.class);
			bundle = new Bundle();
			bundle.putLong("goalId", marker.f);
			bundle.putString("goalName", marker.a);
		} else if (marker.p != null
				&& marker.p.equals("Points")) {
			intent = new Intent(
					activity.getApplicationContext(),
					PoiDetailActivity.class);
			bundle = new Bundle();
			bundle.putLong("poiLinkId", marker.f);
			bundle.putSerializable("sub",
					activity.subtypeHolder);
			bundle.putDouble("lat", marker.k);
			bundle.putDouble("lon", marker.l);
			bundle.putLong("contentId", marker.q);
		} else {
			intent = new Intent(
					activity.getApplicationContext(),
					PoiDetailActivity.class);
			bundle = new Bundle();
			bundle.putLong("poiLinkId", marker.f);
			bundle.putSerializable("sub",
					activity.subtypeHolder);
			bundle.putDouble("lat", marker.k);
			bundle.putDouble("lon", marker.l);
			bundle.putLong("contentId", marker.q);

		}

		intent.putExtras(bundle);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}
}
