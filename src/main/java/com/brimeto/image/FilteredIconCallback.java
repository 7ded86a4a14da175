/*
 * Receives the bitmap loaded for one overlay item of a FilteredPoiLayer, sets it as that item's
 * photo and asks the owner's map view to redraw; a null bitmap leaves the item unchanged.
 */
package com.brimeto.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import org.osmdroid.views.overlay.OverlayItem;

final class FilteredIconCallback implements BitmapCallback {
	private OverlayItem item;
	private FilteredPoiLayer owner;
	
	FilteredIconCallback(FilteredPoiLayer owner, OverlayItem item) {
		this.item = item;
		this.owner = owner;
	}

	@Override
	public final void onBitmapLoaded(Bitmap bmp) {
		if (bmp != null) {
			BitmapDrawable image = new BitmapDrawable(bmp);
			this.item.setPhoto(image);
			this.owner.mapView.postInvalidate();
		}
	}
}
