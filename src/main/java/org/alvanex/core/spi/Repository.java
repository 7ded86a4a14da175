/*
 * Contract for a leaf hierarchy: leaves are looked up by name, directly or through a LeafProvider,
 * under one root, with one threshold level read and set for the whole repository; reset and
 * onListenerAdded, which receives the node and its new handler, complete it.
 */
package org.alvanex.core.spi;

import org.alvanex.core.Handler;
import org.alvanex.core.Leaf;
import org.alvanex.core.LogLevel;
import org.alvanex.core.Node;

/**
 * A named hierarchy of leaves under one root.
 */
public abstract interface Repository
{
	public abstract LogLevel getThreshold();

	public abstract Leaf getLeaf(String name);

	public abstract Leaf getLeaf(String name, LeafProvider provider);

	public abstract void setThreshold(LogLevel level);

	public abstract Leaf getRoot();

	public abstract void reset();

	public abstract void onListenerAdded(Node node, Handler handler);
}
