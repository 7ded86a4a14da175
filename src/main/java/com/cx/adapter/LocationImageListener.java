/*
 * It has a single abstract method, so a lambda or method reference can implement it.
 */
package com.cx.adapter;

public interface LocationImageListener {
	/**
	 * Receives the URL of the photo clicked on a detail page.
	 */
	public void onImageSelected(String url);
}
