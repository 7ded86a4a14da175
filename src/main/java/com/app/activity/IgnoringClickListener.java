package com.app.activity;

import android.view.View;

/**
 * Consumes clicks and does nothing. The activity argument is ignored.
 */
final class IgnoringClickListener implements View.OnClickListener {
	IgnoringClickListener(MapActivity activity) {
	}

	@Override
	public final void onClick(View view) {

	}
}
