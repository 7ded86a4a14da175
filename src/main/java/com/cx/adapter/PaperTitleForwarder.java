package com.cx.adapter;

import com.cx.mapfilter.ImageClickListener;

/**
 * 把PaperView的点击事件转交给PaperTitleListener
 */
final class PaperTitleForwarder implements ImageClickListener {
	private PaperPagerAdapter adapter;

	PaperTitleForwarder(PaperPagerAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onImageClicked(String url) {
		// titleListener must be set before an image is clicked, or this throws.
		adapter.titleListener.onTitleSelected(url);
	}

}
