package com.cx.adapter;

final class LocationNameForwarder implements LocationNameListener {
	private LocationPagerAdapter adapter;

	LocationNameForwarder(LocationPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onNameSelected(String name) {
		// nameListener must be set before a link is clicked, or this throws.
		adapter.nameListener.onNameSelected(name);
	}
}
