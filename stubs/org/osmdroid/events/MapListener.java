// Stand-in for the map library's map-change listener (org.osmdroid.events.MapListener), written
// from the app's callers.
package org.osmdroid.events;

/**
 * osmdroid's listener has onScroll and onZoom instead.
 */
public interface MapListener {

	/** The visible area has changed by a drag or a zoom. */
	void onMapChanged();
}
