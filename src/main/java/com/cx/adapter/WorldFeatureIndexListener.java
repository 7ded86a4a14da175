/*
 * Receives the index reported when a world feature view is clicked.
 */
package com.cx.adapter;

public interface WorldFeatureIndexListener {
  public void onIndexSelected(int index);
}
