/*
 * Receives the index of an item clicked in a PoiMarkPagerAdapter page.
 */
package com.cx.adapter;

public interface PoiMarkPageListener {
	public void onPageSelected(int index);
}
