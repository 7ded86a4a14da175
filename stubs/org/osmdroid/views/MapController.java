// Stand-in for the map library's map controller (org.osmdroid.views.MapController), written from
// the app's callers: sets the zoom and the centre of its map view.
package org.osmdroid.views;

public class MapController {

	private final XYZMapView map;

	MapController(XYZMapView map) {
		this.map = map;
	}

	public void setZoom(int zoom) {
		map.setZoom(zoom);
	}

	public void setCenter(org.osmdroid.api.IGeoPoint centre) {
		map.setCentre(centre.getLatitude(), centre.getLongitude());
	}
}
