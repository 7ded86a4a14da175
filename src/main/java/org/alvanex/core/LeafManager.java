/*
 * Builds one Hierarchy when the class loads, with a root leaf set to DEFAULT_ROOT_LEVEL, and
 * answers every getLeaf through it; the private constructor leaves only static use.
 */
package org.alvanex.core;

import org.alvanex.core.spi.Repository;

/**
 * Holds the one hierarchy behind Leaf.create. The root is named "" so that no leaf name is a
 * prefix of it when a late ancestor takes over its descendants.
 */
public final class LeafManager
{
	private static final Repository repository;

	static
	{
		Leaf root = new Leaf("");
		root.setLevel(LogLevel.DEFAULT_ROOT_LEVEL);
		repository = new Hierarchy(root);
	}

	private LeafManager()
	{
	}

	public static Leaf getLeaf(String name)
	{
		return repository.getLeaf(name);
	}
}
