/*
 * Record tying a userId to a poiId, plus time, operate and ordering fields.
 */
package com.brimeto.online.shared;

public class UserFavoritePoi {
  
  public long id;
  public long userId;
  public long poiId;
  public String time;
  public int operate;
  public int sequence;
  public long rootPoiId;
}
