/*
 * Single-method callback through which a loaded string is delivered.
 */
package com.brimeto.image;

public interface StringCallback
{
	void onStringLoaded(String result);
}
