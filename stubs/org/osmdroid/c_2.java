// Stand-in for the map library's tile source (org.osmdroid.c_2), written from the app's callers,
// which only hand it to the map view and release it. The stand-in map draws no tiles.
package org.osmdroid;

public interface c_2 {

	/** Releases what the tile source holds. */
	void e();
}
