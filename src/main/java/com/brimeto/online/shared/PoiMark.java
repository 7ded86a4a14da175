/*
 * Serializable record for a marker: id, category, nameEng and nameChs, image, lat and lon,
 * parentDest, styling and status integers, urlIdentifier, price level and rating.
 */
package com.brimeto.online.shared;

import java.io.Serializable;

public class PoiMark implements Serializable {

  public long id;
  public String category;
  public String nameEng;
  public String nameChs;
  public String image;
  public double lat;
  public long parentDest;
  public String type;
  public String backgroundColor;
  public int manuallyEdit;
  public int buyStatus;
  public double lon;
  public String urlIdentifier;
  public int priceLevel;
  public int rating;

}
