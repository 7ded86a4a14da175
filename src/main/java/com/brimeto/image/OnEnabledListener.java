/*
 * Callback whose only argument is the current enabled flag.
 */
package com.brimeto.image;

public interface OnEnabledListener {
	public void onEnabledChanged(final boolean current);
}
