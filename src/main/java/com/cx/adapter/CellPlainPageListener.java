/*
 * Passes each item selected in a plain cell page grid on to the adapter's page listener, which
 * must already be set.
 */
package com.cx.adapter;

import com.cx.mapfilter.ItemSelectionListener;

final class CellPlainPageListener implements ItemSelectionListener {

	private CellPlainPagerAdapter adapter;
	
	CellPlainPageListener(CellPlainPagerAdapter adapter) {
		
		this.adapter = adapter;
	}
	
	@Override
	public void onItemSelected(int index) {
		
		adapter.pageListener.onPageSelected(index);
	}
}
