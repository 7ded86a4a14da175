/*
 * Serializable data record with only public fields, so a link can be passed whole in an Intent or
 * Bundle extra.
 */
package com.brimeto.online.shared;

import java.io.Serializable;

/**
 * A link to a POI; category ("Countries", "Dest" or another) tells what it opens.
 */
public class PoiLink implements Serializable {
  public long id;
  public String nameChs;
  public String nameEng;
  public String category;
  public long parentDest;
}
