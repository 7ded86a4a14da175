package com.cx.adapter;

public interface LocationNameListener {
	/**
	 * Receives the value a detail page reports when its link is clicked.
	 */
	public void onNameSelected(String url);
}
