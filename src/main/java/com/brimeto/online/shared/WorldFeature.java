/*
 * Serializable record for a dated feature entry: image and its author, short description, name,
 * featureId and sequence.
 */
package com.brimeto.online.shared;

import java.io.Serializable;

public class WorldFeature implements Serializable {

  public int id;
  public String featureDate;
  public String featureImage;
  public String featureImageAuthor;
  public String shortDesc;
  public String featureName;
  public int featureId;
  public int sequence;
}
