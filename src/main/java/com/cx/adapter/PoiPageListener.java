/*
 * Hands an item index selected in a POI page grid to the pager adapter's page listener, once
 * setPageListener has set it.
 */
package com.cx.adapter;

import com.cx.mapfilter.ItemSelectionListener;

final class PoiPageListener implements ItemSelectionListener {

	private PoiPagerAdapter adapter;
	
	PoiPageListener(PoiPagerAdapter adapter) {
		
		this.adapter = adapter;
	}
	
	@Override
	public void onItemSelected(int index) {
		
		adapter.pageListener.onPageSelected(index);
	}
}
