/*
 * Relays a selection made in a filtered POI page grid to the pager adapter's page listener, which
 * must be set beforehand.
 */
package com.cx.adapter;

import com.cx.mapfilter.ItemSelectionListener;

final class FilteredPoiPageListener implements ItemSelectionListener {

	private FilteredPoiPagerAdapter adapter;
	
	FilteredPoiPageListener(FilteredPoiPagerAdapter adapter) {
	
		this.adapter = adapter;
	}

	@Override
	public void onItemSelected(int index) {
		
		adapter.pageListener.onPageSelected(index);
	}
}
