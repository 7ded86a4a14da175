/*
 * Callback for the stop index that ScrollBarView.snapTo settles on, counting from 0 at the left.
 */
package com.cx.mapfilter;

public interface ScrollPositionListener {

	 void onPositionChanged(int price);
}
