/*
 * Holds three process-wide values with no accessors, which any code may read or assign directly.
 */
package org.osmdroid.views.b;

/**
 * Shared static settings for the views.
 */
public final class ViewSettings {
	/**
	 * Not final, so any assignment is seen by every reader.
	 */
	public static int a = -1;
	public static boolean b = true;
	public static boolean c = false;
}
