/*
 * Passes an item selection's index unchanged to onPageSelected on the adapter's pageListener,
 * which is looked up on each selection.
 */
package com.cx.adapter;

import com.cx.mapfilter.ItemSelectionListener;

final class CellPageForwarder implements ItemSelectionListener {
	private ContinentGridPagerAdapter adapter;

	CellPageForwarder(ContinentGridPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemSelected(int index) {
		adapter.pageListener.onPageSelected(index);
	}
}
