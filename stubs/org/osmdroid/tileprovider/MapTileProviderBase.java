// Stand-in for the map library's tile provider (org.osmdroid.tileprovider.MapTileProviderBase),
// written from the app's callers, which only hand it to the map view and release it. The stand-in
// map draws no tiles.
package org.osmdroid.tileprovider;

public interface MapTileProviderBase {

	/** Releases what the tile provider holds. */
	void detach();
}
