/*
 * Callback for a tap on a destination page's header photo.
 */
package com.cx.mapfilter;

public interface HeaderClickListener {
	public void onHeaderClick();
}
