/*
 * Callback that receives the image URL when a paper's image is tapped.
 */
package com.cx.mapfilter;

public interface ImageClickListener {
	public void onImageClicked(String url);
}
