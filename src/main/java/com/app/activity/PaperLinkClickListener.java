/*
 * Handles taps on a POI link in the paper shown at FeatureContentActivity.progress and opens a
 * screen chosen by the link's category. "Countries" opens CountryActivity, "Dest" opens
 * GoalActivity, and "Points" or any other or null category opens PoiDetailActivity. The link
 * itself is always sent as the serializable "poiLink" extra.
 */
package com.app.activity;

import android.content.Intent;
import android.os.Bundle;

import com.cx.adapter.PaperIndexListener;
import com.brimeto.online.shared.Paper;
import com.brimeto.online.shared.PoiLink;

final class PaperLinkClickListener implements PaperIndexListener {
	private FeatureContentActivity activity;

	PaperLinkClickListener(FeatureContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onIndexSelected(int index) {
		// progress, kept by FeatureContentPageChangeListener, selects the paper. A null paper
		// leaves poiLink null, and nothing opens.
		Paper paper = activity.feature.papers.get(activity.progress);
		PoiLink poiLink = null;
		if (paper != null) {
			poiLink = paper.poiLinks.get(index);
		}

		if (poiLink != null) {
			Intent intent = null;
			Bundle bundle = null;
			if (poiLink.category != null
					&& poiLink.category.equals("Countries")) {
				intent = new Intent(activity.getApplicationContext(),
						CountryActivity.class);
				bundle = new Bundle();
				bundle.putSerializable("poiLink", poiLink);
				// parentDest is put with putSerializable here, while the detail branches use
				// putLong, so each reader must match the type it receives.
				bundle.putSerializable("contentId", poiLink.parentDest);
			} else if (poiLink.category != null
					&& poiLink.category.equals("Dest")) {
				intent = new Intent(activity.getApplicationContext(),
						GoalActivity.class);
				bundle = new Bundle();
				bundle.putSerializable("poiLink", poiLink);
			} else if (poiLink.category != null
					&& poiLink.category.equals("Points")) {
				intent = new Intent(activity.getApplicationContext(),
						PoiDetailActivity.class);
				bundle = new Bundle();
				bundle.putLong("poiLinkId",poiLink.id);
				bundle.putSerializable("sub", activity.subtypeHolder);
				// The detail screen gets the activity's latitude and longitude, not coordinates
				// taken from the link.
				bundle.putDouble("lat", activity.latitude);
				bundle.putDouble("lon", activity.longitude);
				bundle.putLong("contentId", poiLink.parentDest);
				bundle.putSerializable("poiLink", poiLink);
			} else {
				// This branch is identical to the Points branch, so an unknown or null category
				// also opens PoiDetailActivity.
				intent = new Intent(activity.getApplicationContext(),
						PoiDetailActivity.class);
				bundle = new Bundle();
				bundle.putLong("poiLinkId",poiLink.id);
				bundle.putSerializable("sub", activity.subtypeHolder);
				bundle.putDouble("lat", activity.latitude);
				bundle.putDouble("lon", activity.longitude);
				bundle.putLong("contentId", poiLink.parentDest);
				bundle.putSerializable("poiLink", poiLink);
			}
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}
}
