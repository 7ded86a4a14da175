/*
 * When the cell adapter reports completion, opens HotDestinationActivity through the world
 * screen's openScreen and applies the slide animations right after it.
 */
package com.app.activity;

import android.annotation.SuppressLint;

import com.cx.R;
import com.cx.adapter.CellCompletionListener;

final class WorldHotDestinationListener implements CellCompletionListener {

	private WorldActivity activity;
	
	WorldHotDestinationListener(WorldActivity activity) {
		this.activity = activity;
	}
	
	@SuppressLint("NewApi")
	@Override
	public final void onCompleted() {
		activity.openScreen(HotDestinationActivity.class);
		activity.overridePendingTransition(R.anim.slide_from_right,
				R.anim.slide_to_left);
	}

}
