/*
 * Receives the position of a selected grid item from DestinationSection.
 */
package com.cx.mapfilter;

public interface IndexCallback {

    void onIndexSelected(int index);
}
