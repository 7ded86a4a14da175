/*
 * Click handler that does nothing; the activity argument is not stored.
 */
package com.app.activity;

import android.view.View;

final class PoiMapEmptyClickListener implements View.OnClickListener {
	PoiMapEmptyClickListener(FeaturePoiMapActivity activity) {
	}
	
	@Override
	public final void onClick(View view) {
		return;
	}
}
