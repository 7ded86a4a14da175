/*
 * Default LeafProvider that makes a plain Leaf for each name requested.
 */
package org.alvanex.core;

import org.alvanex.core.spi.LeafProvider;

final class LeafFactory
		implements LeafProvider
{
	@Override
	public final Leaf create(String name)
	{
		return new Leaf(name);
	}
}
