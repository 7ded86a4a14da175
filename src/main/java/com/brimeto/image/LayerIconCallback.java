/*
 * Receives the bitmap loaded for one overlay item of a PoiMarkerLayer, sets it as that item's
 * photo and asks the owner's map view to redraw; a null bitmap is ignored.
 */
package com.brimeto.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import org.osmdroid.views.overlay.OverlayItem;

final class LayerIconCallback implements BitmapCallback {
	private OverlayItem item;
	
	private PoiMarkerLayer owner;
	
	LayerIconCallback(PoiMarkerLayer owner, OverlayItem item) {	
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void onBitmapLoaded(Bitmap bmp) {
		if (bmp != null) {
			BitmapDrawable image = new BitmapDrawable(bmp);
			this.item.setPhoto(image);
			owner.mapView.postInvalidate();
		}
	}
}
