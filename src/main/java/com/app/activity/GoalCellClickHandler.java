/*
 * Forwards an item selection on the goal screen to GoalActivity.openCell with the selected index.
 */
package com.app.activity;

import com.cx.adapter.PoiMarkPageListener;

final class GoalCellClickHandler implements PoiMarkPageListener {

	private GoalActivity activity;

	GoalCellClickHandler(GoalActivity activity) {
		this.activity = activity;
	}

	public final void onPageSelected(int index) {
		activity.openCell(index);
	}
}
