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

	public abstract Leaf getLeaf(String paramString);

	public abstract Leaf getLeaf(String paramString, LeafProvider paramLeafProvider);

	public abstract void setThreshold(LogLevel paramLogLevel);

	public abstract Leaf getRoot();

	public abstract void reset();

	public abstract void onListenerAdded(Node paramNode, Handler paramHandler);
}
