/*
 * Adapts ImageClickListener to PaperPagerAdapter: each onImageClicked call goes to the adapter's
 * imageListener, looked up at click time, so it can be set or swapped after construction.
 */
package com.cx.adapter;

import com.cx.mapfilter.ImageClickListener;

/**
 * 把PaperView的点击事件转交给PaperImageListener
 */
final class PaperImageForwarder implements ImageClickListener {
	private PaperPagerAdapter adapter;

	PaperImageForwarder(PaperPagerAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onImageClicked(String url) {
		// imageListener must be set before an image is clicked, or this throws.
		adapter.imageListener.onImageSelected(url);
	}

}
