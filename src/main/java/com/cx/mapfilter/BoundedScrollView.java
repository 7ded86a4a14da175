/*
 * Wraps the stock ScrollView to change only its vertical over-scroll limit. The constructor works
 * out a limit of 200 dp in pixels, and overScrollBy passes that limit on in place of the value it
 * was given.
 */
package com.cx.mapfilter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ScrollView;

public class BoundedScrollView extends ScrollView {
	
	private Context context;
	private int maxOverScrollDistance;

	public BoundedScrollView(Context context) {
		super(context);
		this.context = context;
		
		final float density = this.context.getResources().getDisplayMetrics().density;
	    // 200 dp becomes pixels through the display density, so a density of 2.0 gives 400 px.
	    maxOverScrollDistance = (int) (density * 200);	
	}

	@SuppressLint("NewApi")
	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
			int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// vertical over-scroll is capped at the distance set in the constructor
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
				scrollRangeY, maxOverScrollX, maxOverScrollDistance, isTouchEvent);
	}

}
