/*
 * Forwards an index chosen in a scene section to the item adapter's select listener, which
 * setSelectListener must have set.
 */
package com.cx.adapter;

import com.cx.mapfilter.IndexCallback;

final class SceneItemSelectListener implements IndexCallback {

	private SceneItemPagerAdapter adapter;
	
	SceneItemSelectListener(SceneItemPagerAdapter adapter) {
		
		this.adapter = adapter;
	}

	@Override
	public void onIndexSelected(int index) {
	
		adapter.selectListener.onSelect(index);
	}
}
