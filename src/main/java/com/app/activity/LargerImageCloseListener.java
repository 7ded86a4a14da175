/*
 * Closes the larger-image screen on click, using the hold animation for both the enter and exit
 * transitions.
 */
package com.app.activity;

import android.annotation.SuppressLint;
import android.view.View;
import com.cx.R;

final class LargerImageCloseListener implements View.OnClickListener {

	private LargerImageActivity activity;
	
	LargerImageCloseListener(LargerImageActivity activity) {
		this.activity = activity;
	}
	
	@SuppressLint("NewApi")
	@Override
	public final void onClick(View v) {
		activity.finish();
		// Called after finish() so the animations apply to this closing transition.
		activity.overridePendingTransition(R.anim.hold,
				R.anim.hold);
	}

}
