package com.cx.adapter;

import com.cx.mapfilter.ImageClickCallback;

final class LocationAltNameForwarder implements ImageClickCallback {
	private LocationPagerAdapter adapter;

	LocationAltNameForwarder(LocationPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onPhotoSelected(String imageUrl) {
		// The image URL is forwarded as is, and altNameListener must be set first or this throws.
		adapter.altNameListener.onAltNameSelected(imageUrl);	
	}
}
