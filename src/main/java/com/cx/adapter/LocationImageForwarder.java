/*
 * Lets LocationPagerAdapter take ImageClickCallback events: each onPhotoSelected call is relayed
 * to the adapter's imageListener, which is read when the call happens, not at construction.
 */
package com.cx.adapter;

import com.cx.mapfilter.ImageClickCallback;

final class LocationImageForwarder implements ImageClickCallback {
	private LocationPagerAdapter adapter;

	LocationImageForwarder(LocationPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onPhotoSelected(String imageUrl) {
		// The image URL is forwarded as is, and imageListener must be set first or this throws.
		adapter.imageListener.onImageSelected(imageUrl);	
	}
}
