/*
 * Forwards a click action from a scene section to the item adapter's completion listener, which
 * must already be set.
 */
package com.cx.adapter;

import com.cx.mapfilter.HeaderClickListener;

final class SceneItemActionListener implements HeaderClickListener {

	private SceneItemPagerAdapter adapter;
	
	SceneItemActionListener(SceneItemPagerAdapter adapter) {
		
		this.adapter = adapter;
	}
	
	@Override
	public void onHeaderClick() {
		
		adapter.actionListener.onCompleted();
	}
}
