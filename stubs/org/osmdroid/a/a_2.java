// Stand-in for the map library's geographic point type (org.osmdroid.a.a_2), written from the
// app's callers: a latitude and a longitude in degrees.
package org.osmdroid.a;

public interface a_2 {

	/** Latitude in degrees. */
	double a();

	/** Longitude in degrees. */
	double b();
}
