/*
 * Serializable record grouping a PoiLink with its papers and a PoiDetail.
 */
package com.brimeto.online.shared;

import java.io.Serializable;
import java.util.List;

public class Poi implements Serializable{

  public PoiLink link;
  public List<Paper> papers;
  public PoiDetail detail;

}
