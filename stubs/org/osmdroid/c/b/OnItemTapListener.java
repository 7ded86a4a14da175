// Stand-in for the map library's item-tap listener, written from the app's callers.
package org.osmdroid.c.b;

public interface OnItemTapListener {

	/** The item was tapped. */
	void onItemTap(org.osmdroid.views.overlay.OverlayItem item);
}
