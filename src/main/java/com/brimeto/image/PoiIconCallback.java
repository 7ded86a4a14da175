/*
 * Receives a downloaded photo for one overlay item, installs it as the item's photo and asks the
 * map view to redraw.
 */
package com.brimeto.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

final class PoiIconCallback implements BitmapCallback {
	private PoiOverlayLoader owner;
	private org.osmdroid.views.overlay.OverlayItem marker;

	PoiIconCallback(PoiOverlayLoader owner, org.osmdroid.views.overlay.OverlayItem marker) {
		this.owner = owner;
		this.marker = marker;
	}

	@Override
	public final void onBitmapLoaded(Bitmap bitmap) {
		// A null bitmap leaves the placeholder photo from buildOverlayItems in place.
		if (bitmap != null) {
			BitmapDrawable drawable = new BitmapDrawable(bitmap);
			this.marker.setPhoto(drawable);
			this.marker.photoLoaded = true;

			this.owner.mapView.postInvalidate();
		}
	}
}
