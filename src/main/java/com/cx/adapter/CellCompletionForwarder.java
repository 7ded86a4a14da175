/*
 * Adapts header clicks into completion events: each header click calls onCompleted on the
 * adapter's completionListener, which is looked up at click time.
 */
package com.cx.adapter;

import com.cx.mapfilter.HeaderClickListener;

final class CellCompletionForwarder implements HeaderClickListener {
	private ContinentGridPagerAdapter adapter;

	CellCompletionForwarder(ContinentGridPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onHeaderClick() {
		adapter.completionListener.onCompleted();
	}
}
