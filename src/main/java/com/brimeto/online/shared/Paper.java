/*
 * Serializable record for one paper: description, image URL with its author, and a list of PoiLink
 * entries.
 */
package com.brimeto.online.shared;

import java.io.Serializable;
import java.util.List;

public class Paper implements Serializable {

  public int id;
  public String desc;
  public String imageUrl;
  public List<PoiLink> poiLinks;
  public String imageAuthor;

}
