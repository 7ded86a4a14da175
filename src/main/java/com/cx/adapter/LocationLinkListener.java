/*
 * It has a single abstract method, so a lambda can implement it, and LocationLinkForwarder
 * implements it too.
 */
package com.cx.adapter;

public interface LocationLinkListener {
	/**
	 * Receives the value a detail page reports when its link is clicked.
	 */
	public void onLinkSelected(String url);
}
