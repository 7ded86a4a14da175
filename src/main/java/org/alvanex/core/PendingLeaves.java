package org.alvanex.core;

import java.util.Vector;

/**
 * Stands in the hierarchy's table for a name that has no leaf yet, listing the descendants created
 * so far; the leaf made later for that name becomes their parent.
 */
final class PendingLeaves
{
	private final Vector leaves = new Vector(2);

	PendingLeaves(Leaf paramLeaf)
	{
		this.leaves.addElement(paramLeaf);
	}

	final void addElement(Leaf paramLeaf)
	{
		this.leaves.addElement(paramLeaf);
	}

	final int size()
	{
		return this.leaves.size();
	}

	final Object elementAt(int paramInt)
	{
		return this.leaves.elementAt(paramInt);
	}
}
