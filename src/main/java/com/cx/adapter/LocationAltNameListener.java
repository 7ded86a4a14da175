package com.cx.adapter;

public interface LocationAltNameListener {
	/**
	 * Receives the URL of the photo clicked on a detail page.
	 */
	public void onAltNameSelected(String url);
}
