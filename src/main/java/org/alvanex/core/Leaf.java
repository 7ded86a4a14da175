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
	protected Leaf(String paramString)
	{
		super(paramString);
	}

	public static Leaf create(String paramString)
	{
		return LeafManager.getLeaf(paramString);
	}
}
