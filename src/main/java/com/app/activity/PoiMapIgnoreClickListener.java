/*
 * Consumes clicks without effect; its constructor ignores the given activity.
 */
package com.app.activity;

import android.view.View;

final class PoiMapIgnoreClickListener implements View.OnClickListener {
	PoiMapIgnoreClickListener(FeaturePoiMapActivity activity) {
	}

	@Override
	public final void onClick(View view) {
		return;
	}
}
