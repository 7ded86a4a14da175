/*
 * Implements Serializable, so an instance can be put into an Intent or Bundle extra as is.
 */
package com.brimeto.online.shared;

import java.io.Serializable;

/**
 * A subtype of a POI type (type is the PoiType id); xyzName is the filter key.
 */
public class PoiDistSubtype implements Serializable {
  public int type;
  public String uiName;
  public String xyzName;
}
