/*
 * Builds a leaf for a name; Repository.getLeaf accepts one as its second argument.
 */
package org.alvanex.core.spi;

import org.alvanex.core.Leaf;

public abstract interface LeafProvider
{
	public abstract Leaf create(String name);
}
