/*
 * Waits for the start screen's animation to end, then calls StartActiivty.openFeatureActivity with
 * that activity; start and repeat events are ignored.
 */
package com.app.activity;

import android.view.animation.Animation;

final class StartAnimationListener implements Animation.AnimationListener {

	private StartActiivty activity;

	StartAnimationListener(StartActiivty activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		StartActiivty.openFeatureActivity(activity);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

}
