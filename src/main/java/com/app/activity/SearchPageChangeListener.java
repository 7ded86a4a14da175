package com.app.activity;

import android.support.v4.view.O;

import com.brimeto.image.Config;

final class SearchPageChangeListener implements O {

	private SearchActivity activity;

	SearchPageChangeListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a() {
	}

	/**
	 * Below Config.LIST_SPACING pages the info panel is updated, and otherwise the seek progress
	 * is set.
	 */
	@Override
	public final void a(int position) {
		if (activity.pageCount < Config.LIST_SPACING) {
			activity.pageIndex = position;
			activity.infoPanel.update(activity.pageCount, activity.pageIndex);
		} else {
			activity.pageIndex = position;
			activity.setSeekProgress(position);
		}
	}

}
