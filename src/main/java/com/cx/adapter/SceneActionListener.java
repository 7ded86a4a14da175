/*
 * Turns a header click in a scene page into a call to the adapter's completion listener, which
 * setActionListener must supply.
 */
package com.cx.adapter;

import com.cx.mapfilter.HeaderClickListener;

final class SceneActionListener implements HeaderClickListener {

	private SceneCellPagerAdapter adapter;
	
	SceneActionListener(SceneCellPagerAdapter adapter) {
		
		this.adapter = adapter;
	}
	
	@Override
	public void onHeaderClick() {
		
		adapter.actionListener.onCompleted();
	}
}
