/*
 * Wraps a Vector of leaves with only append, size and indexed read; it is never empty, since the
 * constructor takes the first leaf, and elementAt returns Object, so callers cast.
 */
package org.alvanex.core;

import java.util.Vector;

/**
 * Stands in the hierarchy's table for a name that has no leaf yet, listing the descendants created
 * so far; the leaf made later for that name becomes their parent.
 */
final class PendingLeaves
{
	private final Vector leaves = new Vector(2);

	PendingLeaves(Leaf leaf)
	{
		this.leaves.addElement(leaf);
	}

	final void addElement(Leaf leaf)
	{
		this.leaves.addElement(leaf);
	}

	final int size()
	{
		return this.leaves.size();
	}

	final Object elementAt(int index)
	{
		return this.leaves.elementAt(index);
	}
}
