// Stand-in for the map library's geographic point type (org.osmdroid.api.IGeoPoint), written from
// the app's callers: a latitude and a longitude in degrees.
package org.osmdroid.api;

/**
 * Lacks osmdroid's getLatitudeE6 and getLongitudeE6.
 */
public interface IGeoPoint {

	/** Latitude in degrees. */
	double getLatitude();

	/** Longitude in degrees. */
	double getLongitude();
}
