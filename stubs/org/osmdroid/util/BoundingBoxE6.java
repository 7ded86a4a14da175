// Stand-in for the map library's bounding box (org.osmdroid.util.BoundingBoxE6), written from the
// app's callers: built from its north, east, south and west edges in degrees, read back in
// millionths of a degree (E6).
package org.osmdroid.util;

public class BoundingBoxE6 {

	private final int northE6;
	private final int eastE6;
	private final int southE6;
	private final int westE6;

	public BoundingBoxE6(double north, double east, double south, double west) {
		northE6 = (int) Math.round(north * 1E6);
		eastE6 = (int) Math.round(east * 1E6);
		southE6 = (int) Math.round(south * 1E6);
		westE6 = (int) Math.round(west * 1E6);
	}

	/** North edge (latitude) in E6. */
	public int getLatNorthE6() {
		return northE6;
	}

	/** South edge (latitude) in E6. */
	public int getLatSouthE6() {
		return southE6;
	}

	/** East edge (longitude) in E6. */
	public int getLonEastE6() {
		return eastE6;
	}

	/** West edge (longitude) in E6. */
	public int getLonWestE6() {
		return westE6;
	}
}
