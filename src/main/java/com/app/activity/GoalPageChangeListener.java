package com.app.activity;

final class GoalPageChangeListener implements android.support.v4.view.O {

	private GoalActivity activity;

	GoalPageChangeListener(GoalActivity activity) {
		this.activity = activity;
	}

	/**
	 * Records the new page and moves the indicator to it.
	 */
	public final void a(int index) {
		activity.currentPage = index;
		activity.pageIndicator.fillStars(activity.pageCount, activity.currentPage);
	}

	public final void a() {
	}
}
