/*
 * Backed by a Hashtable, so putting a class again replaces its binding and a null class or binding
 * throws NullPointerException.
 */
package org.alvanex.core.registry;

import java.util.Hashtable;

/**
 * Maps a class to its binding.
 */
public class ClassRegistry
{
	private Hashtable map = new Hashtable();

	public void put(Class type, ClassBinding binding)
	{
		this.map.put(type, binding);
	}

	public void clear()
	{
		this.map.clear();
	}
}
