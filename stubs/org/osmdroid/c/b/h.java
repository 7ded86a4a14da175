// Stand-in for the map library's item-tap listener (org.osmdroid.c.b.h), written from the app's
// callers.
package org.osmdroid.c.b;

public interface h {

	/** The item was tapped. */
	void a(org.osmdroid.views.overlay.p item);
}
