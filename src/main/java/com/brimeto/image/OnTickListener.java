/*
 * Callback with no arguments, called through onTick.
 */
package com.brimeto.image;

public interface OnTickListener {
	public void onTick();
}
