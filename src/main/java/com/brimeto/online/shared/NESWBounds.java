/*
 * Two LocationCoordinate2D corners that together span the box.
 */
package com.brimeto.online.shared;

/**
 * A box given by its north-east and south-west corners.
 */
public class NESWBounds {
  public LocationCoordinate2D ne;
  public LocationCoordinate2D sw;
}
