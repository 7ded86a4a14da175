/*
 * Keeps the horizontal goal screen's position in step with its pager: each page change stores the
 * index in currentPage. It then moves the star indicator when pageCount is below
 * Config.listSpacing, or the seek bar through updateSeekBar otherwise.
 */
package com.app.activity;

import com.brimeto.image.Config;

final class GoalHorizontalPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

	private GoalHorizontalActivity activity;

	GoalHorizontalPageChangeListener(GoalHorizontalActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Nothing happens when a drag begins.
	 */
	public final void onDragStarted() {
	}

	public final void onPageSelected(int index) {
		if (activity.pageCount < Config.listSpacing) {
			activity.currentPage = index;
			activity.pageIndicator.fillStars(activity.pageCount, activity.currentPage);
		} else {
			activity.currentPage = index;
			activity.updateSeekBar(index);
		}
	}
}
