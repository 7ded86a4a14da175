/*
 * Forwards a grid item selection to the owning pager adapter's page listener, which
 * setPageListener must have set first.
 */
package com.cx.adapter;

import com.cx.mapfilter.ItemSelectionListener;

final class CellPageListener implements ItemSelectionListener {
	
	private CellPagerAdapter adapter;
	
	CellPageListener(CellPagerAdapter adapter) {
		
		this.adapter = adapter;
	}

	@Override
	public void onItemSelected(int index) {
		
		adapter.pageListener.onPageSelected(index);
	}
}
