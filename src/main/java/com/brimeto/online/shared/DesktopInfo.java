/*
 * Public-field holder for desktop settings: version and count integers, a desktop image, and
 * server strings for content downloads and normal or retina map images.
 */
package com.brimeto.online.shared;

public class DesktopInfo {

  public int id;
  public int desktopImageVersion;
  public int newFeatureCount;
  public int typeDefineVersion;
  public int hasFree;
  public String desktopImage;
  public String downloadContentImageServer;
  public String downloadContentDataServer;
  public String downloadNormalMapImageServer;
  public String downloadRetinaMapImageServer;
  public String onlineNormalMapImageServer;
  public String onlineRetinaMapImageServer;
}
