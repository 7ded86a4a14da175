/*
 * Latitude and longitude pair, used by Location and for both corners of NESWBounds.
 */
package com.brimeto.online.shared;

/**
 * A point in degrees.
 */
public class LocationCoordinate2D {
  public double latitude;
  public double longitude;
}
