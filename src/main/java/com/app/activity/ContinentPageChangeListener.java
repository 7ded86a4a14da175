/*
 * Keeps the continent screen's currentPage in step with the pager and updates its position
 * display: the star controller while pageCount is below Config.listSpacing, the seek position
 * otherwise.
 */
package com.app.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.brimeto.image.Config;

final class ContinentPageChangeListener implements OnPageChangeListener {

	private ContinentSceneActivity activity;

	ContinentPageChangeListener(ContinentSceneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDragStarted() {
	}

	/**
	 * Below Config.listSpacing pages the controller is redrawn directly, and otherwise the seek
	 * position is set.
	 */
	@Override
	public final void onPageSelected(int position) {
		if (activity.pageCount < Config.listSpacing) {
			activity.currentPage = position;
			activity.pagerController
					.fillStars(activity.pageCount, activity.currentPage);
		} else {
			activity.currentPage = position;
			// currentPage is assigned before setSeekPosition, so the activity already holds the
			// new page when that call runs.
			activity.setSeekPosition(position);
		}
	}

}
