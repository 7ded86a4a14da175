// Stand-in for the map library's geographic point (org.osmdroid.d.f), written from the app's
// callers: built from degrees, set from millionths of a degree (E6), read back in degrees.
package org.osmdroid.d;

public class f implements org.osmdroid.a.a_2 {

	private double latitude;
	private double longitude;

	public f(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public double a() {
		return latitude;
	}

	@Override
	public double b() {
		return longitude;
	}

	/** Sets the latitude from millionths of a degree. */
	public void b(int latitudeE6) {
		latitude = latitudeE6 / 1E6;
	}

	/** Sets the longitude from millionths of a degree. */
	public void a(int longitudeE6) {
		longitude = longitudeE6 / 1E6;
	}
}
