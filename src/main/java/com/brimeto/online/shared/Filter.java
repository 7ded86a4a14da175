/*
 * Plain data object whose public fields are set and read directly. location nests a coordinate for
 * the search origin.
 */
package com.brimeto.online.shared;

/**
 * The filter a search or a map load sends; "all" matches any value.
 */
public class Filter {
  public String distance;
  public String priceLevel;
  public String subtype;
  public String rating;
  public String type;
  public float zoomLevel;
  public long belongCategory;
  public Location location;
}
