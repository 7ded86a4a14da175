/*
 * Relays a feature page's index click to the WorldFeaturePagerAdapter's indexListener, which is
 * read afresh on every click.
 */
package com.cx.adapter;

final class WorldFeatureIndexForwarder implements WorldFeatureIndexListener {
	private WorldFeaturePagerAdapter adapter;

	WorldFeatureIndexForwarder(WorldFeaturePagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onIndexSelected(int position) {
		adapter.indexListener.onIndexSelected(position);
	}
}
