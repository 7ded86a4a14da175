package org.alvanex.core;

public class Leaf extends Node
{
	static
	{
		// The class name is looked up and discarded.
		Leaf.class.getName();
	}

	/**
	 * Protected, so instances come from create or a LeafProvider rather than direct construction.
	 */
	protected Leaf(String name)
	{
		super(name);
	}

	public static Leaf create(String name)
	{
		return LeafManager.getLeaf(name);
	}
}
