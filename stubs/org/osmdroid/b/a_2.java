// Stand-in for the map library's map-change listener (org.osmdroid.b.a_2), written from the
// app's callers.
package org.osmdroid.b;

public interface a_2 {

	/** The visible area has changed by a drag or a zoom. */
	void a();
}
