/*
 * AppHelper stores each instance as one definetype row, with value kept in the type_value column.
 */
package com.brimeto.online.shared;

/**
 * One POI type definition: ui is the label shown, value the filter key sent to the server.
 */
public class PoiType {
  public int id;
  public String ui;
  public String value;
}
