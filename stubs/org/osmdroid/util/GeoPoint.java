// Stand-in for the map library's geographic point (org.osmdroid.util.GeoPoint), written from the
// app's callers: built from degrees, set from millionths of a degree (E6), read back in degrees.
package org.osmdroid.util;

public class GeoPoint implements org.osmdroid.api.IGeoPoint {

	private double latitude;
	private double longitude;

	public GeoPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public double getLatitude() {
		return latitude;
	}

	@Override
	public double getLongitude() {
		return longitude;
	}

	/** Sets the latitude from millionths of a degree. */
	public void setLatitudeE6(int latitudeE6) {
		latitude = latitudeE6 / 1E6;
	}

	/** Sets the longitude from millionths of a degree. */
	public void setLongitudeE6(int longitudeE6) {
		longitude = longitudeE6 / 1E6;
	}
}
