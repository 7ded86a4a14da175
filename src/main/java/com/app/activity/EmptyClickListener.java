package com.app.activity;

import android.view.View;

/**
 * Consumes clicks and does nothing. The activity argument is ignored.
 */
final class EmptyClickListener implements View.OnClickListener {
	EmptyClickListener(MapActivity activity) {
	}

	@Override
	public final void onClick(View view) {

	}
}
