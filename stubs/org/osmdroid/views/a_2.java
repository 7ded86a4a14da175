// Stand-in for the map library's map controller (org.osmdroid.views.a_2), written from the app's
// callers: sets the zoom and the centre of its map view.
package org.osmdroid.views;

public class a_2 {

	private final XYZMapView map;

	a_2(XYZMapView map) {
		this.map = map;
	}

	public void a(int zoom) {
		map.setZoom(zoom);
	}

	public void b(org.osmdroid.api.IGeoPoint centre) {
		map.setCentre(centre.getLatitude(), centre.getLongitude());
	}
}
