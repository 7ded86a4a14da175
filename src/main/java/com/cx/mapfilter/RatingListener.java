/*
 * Callback carrying the index of the star the user tapped.
 */
package com.cx.mapfilter;

public interface RatingListener {
	public void onRate(int stars);
}
