/*
 * Wraps one coordinate so it can be nested inside a Filter.
 */
package com.brimeto.online.shared;

/**
 * The place a search is made from.
 */
public class Location {
  public LocationCoordinate2D coordinate;
}
