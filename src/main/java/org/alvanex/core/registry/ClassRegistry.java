package org.alvanex.core.registry;

import java.util.Hashtable;

/**
 * Maps a class to its binding.
 */
public class ClassRegistry
{
	private Hashtable map = new Hashtable();

	public void put(Class paramClass, ClassBinding paramBinding)
	{
		this.map.put(paramClass, paramBinding);
	}

	public void clear()
	{
		this.map.clear();
	}
}
