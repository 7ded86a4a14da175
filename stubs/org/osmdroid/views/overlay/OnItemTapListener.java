// Stand-in for the map library's item-tap listener (osmdroid's item gesture listener,
// org.osmdroid.views.overlay.ItemizedIconOverlay.OnItemGestureListener, cut to the single tap the
// app uses), written from the app's callers.
package org.osmdroid.views.overlay;

/**
 * osmdroid's onItemSingleTapUp also gets the item's index and returns whether the tap was handled.
 */
public interface OnItemTapListener {

	/** The item was tapped. */
	void onItemTap(OverlayItem item);
}
