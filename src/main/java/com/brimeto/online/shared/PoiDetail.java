/*
 * Serializable record of details: address, lat and lon, phone, prices and website text, integer
 * rating and price level, category, type and subtype strings, hours and transportation notes.
 */
package com.brimeto.online.shared;

import java.io.Serializable;

public class PoiDetail  implements Serializable{
  
  public long sequence;
  public String address;
  public double lat;
  public double lon;
  public String phone;
  public String prices;
  public String website;
  public int rating;
  public int priceLevel;
  public String tips;
  public String category;
  public String type;
  public String subtype;
  public String hours;
  public String transportation;

}
