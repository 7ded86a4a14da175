/*
 * Plain serializable record for one cell: id, name, image, type, lat and lon position, filter,
 * styling and content reference.
 */
package com.brimeto.online.shared;

import java.io.Serializable;

public class Cell implements Serializable{
	
  public int id;
  public String name;
  public String imageUrl;
  public int type;
  public double lat;
  public double lon;
  public String filter;
  
  public String backgroundColor;
  public int manuallyEdit;
  public long contentId;

}
