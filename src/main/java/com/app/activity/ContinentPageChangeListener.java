package com.app.activity;

import android.support.v4.view.O;

import com.brimeto.image.Config;

final class ContinentPageChangeListener implements O {

	private ContinentSceneActivity activity;

	ContinentPageChangeListener(ContinentSceneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a() {
	}

	/**
	 * Below Config.LIST_SPACING pages the controller is redrawn directly, and otherwise the seek
	 * position is set.
	 */
	@Override
	public final void a(int position) {
		if (activity.pageCount < Config.LIST_SPACING) {
			activity.currentPage = position;
			activity.pagerController
					.update(activity.pageCount, activity.currentPage);
		} else {
			activity.currentPage = position;
			activity.setSeekPosition(position);
		}
	}

}
