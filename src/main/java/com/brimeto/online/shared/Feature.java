/*
 * Serializable record naming one feature and holding its list of papers.
 */
package com.brimeto.online.shared;

import java.io.Serializable;
import java.util.List;

public class Feature implements Serializable {
  public int id;
  public String name;
  public List<Paper> papers;

}
