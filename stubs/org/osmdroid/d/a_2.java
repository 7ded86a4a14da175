// Stand-in for the map library's bounding box (org.osmdroid.d.a_2), written from the app's
// callers: built from its north, east, south and west edges in degrees, read back in
// millionths of a degree (E6).
package org.osmdroid.d;

public class a_2 {

	private final int northE6;
	private final int eastE6;
	private final int southE6;
	private final int westE6;

	public a_2(double north, double east, double south, double west) {
		northE6 = (int) Math.round(north * 1E6);
		eastE6 = (int) Math.round(east * 1E6);
		southE6 = (int) Math.round(south * 1E6);
		westE6 = (int) Math.round(west * 1E6);
	}

	/** North edge (latitude) in E6. */
	public int b() {
		return northE6;
	}

	/** South edge (latitude) in E6. */
	public int c() {
		return southE6;
	}

	/** East edge (longitude) in E6. */
	public int d() {
		return eastE6;
	}

	/** West edge (longitude) in E6. */
	public int e() {
		return westE6;
	}
}
