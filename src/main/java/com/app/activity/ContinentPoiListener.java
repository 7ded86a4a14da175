/*
 * Opens CountryActivity for the POI mark tapped on the ContinentSceneActivity's current page. The
 * PoiMark is sent as the serializable "poi" extra, with a fade transition.
 */
package com.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import com.cx.R;
import com.cx.adapter.PoiMarkPageListener;
import com.brimeto.online.shared.PoiMark;

final class ContinentPoiListener implements PoiMarkPageListener {
	private ContinentSceneActivity activity;

	ContinentPoiListener(ContinentSceneActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("NewApi")
	@Override
	public void onPageSelected(int index) {
		// currentPage picks the page in the activity's pages, and index picks the mark within that
		// page. A null mark at that slot opens nothing.
		PoiMark poiMark = activity.pages.get(activity.currentPage).get(index);
		if (poiMark != null) {
			Intent intent = new Intent(activity.getApplicationContext(),
					CountryActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("poi", poiMark);
			intent.putExtras(bundle);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		}
	}
}
