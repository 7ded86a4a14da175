package com.app.activity;

final class OverviewPageChangeListener implements android.support.v4.view.O {

	private OverviewActivity activity;

	OverviewPageChangeListener(OverviewActivity activity) {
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
