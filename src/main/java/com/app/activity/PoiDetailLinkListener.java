/*
 * Turns a link chosen on a POI detail page into an explicit intent for LoadingHtmlActivity that
 * carries the link in a Bundle.
 */
package com.app.activity;

import android.content.Intent;
import android.os.Bundle;

import com.cx.adapter.LocationLinkListener;

/**
 * Opens the tapped link of a detail page in the web screen.
 */
final class PoiDetailLinkListener implements LocationLinkListener {

	private PoiDetailActivity activity;

	PoiDetailLinkListener(PoiDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLinkSelected(String url) {
		// The application context only builds the intent. startActivity is called on the activity
		// itself, so no FLAG_ACTIVITY_NEW_TASK is needed.
		Intent intent = new Intent(activity.getApplicationContext(),
				LoadingHtmlActivity.class);
		Bundle bundle = new Bundle();
		// LoadingHtmlActivity reads the page address from the "url" key.
		bundle.putString("url", url);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

}
