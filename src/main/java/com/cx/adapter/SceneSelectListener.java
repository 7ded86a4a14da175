/*
 * Passes an item index selected in a scene cell page to that adapter's select listener, once
 * setSelectListener has run.
 */
package com.cx.adapter;

import com.cx.mapfilter.ItemSelectionListener;

final class SceneSelectListener implements ItemSelectionListener {

	private SceneCellPagerAdapter adapter;
	
	SceneSelectListener(SceneCellPagerAdapter adapter) {
		
		this.adapter = adapter;
	}

	@Override
	public void onItemSelected(int index) {
	
		adapter.selectListener.onSelect(index);
	}
}
