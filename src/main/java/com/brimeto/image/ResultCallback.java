/*
 * Single-method callback through which a boolean outcome is delivered.
 */
package com.brimeto.image;

public interface ResultCallback
{
	void onResult(boolean result);
}
