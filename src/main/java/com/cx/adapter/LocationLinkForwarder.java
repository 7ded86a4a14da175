/*
 * Relays each link click to LocationPagerAdapter's linkListener, reading that field at call time,
 * so the listener may be set after this forwarder exists.
 */
package com.cx.adapter;

final class LocationLinkForwarder implements LocationLinkListener {
	private LocationPagerAdapter adapter;

	LocationLinkForwarder(LocationPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLinkSelected(String url) {
		// linkListener must be set before a link is clicked, or this throws.
		adapter.linkListener.onLinkSelected(url);
	}
}
