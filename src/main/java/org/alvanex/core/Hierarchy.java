/*
 * Keeps a name-indexed registry of Leaf objects arranged as a dotted-name tree under one root.
 * getLeaf creates leaves on first request and links each to its nearest existing ancestor, leaving
 * PendingLeaves placeholders at missing ancestor names so that an ancestor created later can adopt
 * them. getLeaf and reset do their table work under the table's monitor.
 */
package org.alvanex.core;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.alvanex.core.registry.ClassBinding;
import org.alvanex.core.registry.ClassRegistry;
import org.alvanex.core.spi.LeafProvider;
import org.alvanex.core.spi.Repository;
import org.alvanex.core.spi.RepositoryExtension;
import org.alvanex.core.spi.RepositorySupport;

public final class Hierarchy
		implements Repository, RepositorySupport, RepositoryExtension
{
	private LogLevel threshold;
	/**
	 * Maps a NameKey to either a Leaf or a PendingLeaves list of descendants waiting for that
	 * ancestor name.
	 */
	private Hashtable table = new Hashtable();
	private Vector listeners = new Vector(1);
	private Leaf root;
	private ClassRegistry helper;
	private LeafProvider factory;

	public Hierarchy(Leaf root)
	{
		this.root = root;
		setThreshold(LogLevel.DEFAULT_THRESHOLD);
		this.root.setHierarchy(this);
		this.helper = new ClassRegistry();
		// Default provider used by the single-argument getLeaf.
		this.factory = new LeafFactory();
	}

	/**
	 * Walks ancestor names from nearest to farthest, so "a.b.c" checks "a.b" then "a". A missing
	 * name gets a new PendingLeaves with this leaf, an existing placeholder gains it, and the
	 * first Node found becomes the parent; with none, the root does.
	 */
	private final void registerLeaf(Leaf leaf)
	{
		String name = leaf.name;
		boolean parentFound = false;
		int dot = name.lastIndexOf('.', name.length() - 1);
		while (dot >= 0)
		{
			String ancestorName = name.substring(0, dot);
			NameKey key = new NameKey(ancestorName);
			Object value = this.table.get(key);
			if (value == null)
			{
				this.table.put(key, new PendingLeaves(leaf));
			}
			else if ((value instanceof Node))
			{
				parentFound = true;
				leaf.parent = ((Node) value);
				break;
			}
			else if ((value instanceof PendingLeaves))
				((PendingLeaves) value).addElement(leaf);
			else
				new IllegalStateException(new StringBuffer()
						.append("unexpected object type ")
						.append(value.getClass()).append(" in ht.")
						.toString()).printStackTrace();
			dot = name.lastIndexOf('.', dot - 1);
		}
		if (!parentFound)
			leaf.parent = this.root;
	}

	/**
	 * Snapshot of the Leaf values only, skipping placeholders, so reset loops over a copy rather
	 * than the live table.
	 */
	private Enumeration leafEnumeration()
	{
		Vector leaves = new Vector(this.table.size());
		for (Enumeration values = this.table.elements(); values
				.hasMoreElements();)
		{
			Object value = values.nextElement();
			if ((value instanceof Leaf))
				leaves.addElement(value);
		}
		return leaves.elements();
	}

	@Override
	public final LogLevel getThreshold()
	{
		return this.threshold;
	}

	@Override
	public final Leaf getLeaf(String name)
	{
		return getLeaf(name, this.factory);
	}

	/**
	 * Returns the stored Leaf or creates one with provider; the lock means two callers asking for
	 * the same new name get one object.
	 */
	@Override
	public final Leaf getLeaf(String name,
			LeafProvider provider)
	{
		NameKey key = new NameKey(name);
		synchronized (this.table)
		{
			Object value = this.table.get(key);
			Leaf leaf;
			Leaf descendant;
			if (value == null)
			{
				leaf = provider.create(name);
				leaf.setHierarchy(this);
				this.table.put(key, leaf);
				registerLeaf(leaf);
			}
			else if ((value instanceof Leaf))
			{
				leaf = (Leaf) value;
			}
			else
			{
				// The name was seen before as an ancestor, so the new leaf replaces the
				// placeholder and adopts waiting descendants whose parent's name does not start
				// with its own: "a.b.c" already under "a.b" keeps that parent when "a" appears.
				if ((value instanceof PendingLeaves))
				{
					leaf = provider.create(name);
					leaf.setHierarchy(this);
					this.table.put(key, leaf);
					PendingLeaves pending = (PendingLeaves) value;
					int count = pending.size();
					for (int i = 0; i < count; i++)
					{
						descendant = (Leaf) pending.elementAt(i);
						if (!descendant.parent.name.startsWith(leaf.name))
						{
							leaf.parent = descendant.parent;
							descendant.parent = leaf;
						}
					}
					registerLeaf(leaf);
				} else {
					// Any other stored type yields null.
					leaf = null;
				}
			}
			return leaf;
		}
	}

	@Override
	public final void putMapping(Class type,
			ClassBinding binding)
	{
		this.helper.put(type, binding);
	}

	@Override
	public final void onListenerAdded(Node node,
			Handler handler)
	{
		if (this.listeners != null)
		{
			int count = this.listeners.size();
			for (int i = 0; i < count; i++)
			{
				this.listeners.elementAt(i);
			}
		}
	}

	@Override
	public final void setThreshold(LogLevel level)
	{
		// A null level is ignored and the current threshold stays.
		if (level != null)
		{
			this.threshold = level;
		}
	}

	@Override
	public final Leaf getRoot()
	{
		return this.root;
	}

	final void onListenerRemoved(Node node,
			Handler handler)
	{
		if (this.listeners != null)
		{
			int count = this.listeners.size();
			for (int i = 0; i < count; i++)
			{
				this.listeners.elementAt(i);
			}
		}
	}

	/**
	 * Root defaults are set first; then, under the table lock, closeAll runs on root and every
	 * leaf before any handlers are removed, and leaf levels are cleared last. The class registry
	 * is cleared after the lock is released.
	 */
	@Override
	public final void reset()
	{
		this.root.setLevel(LogLevel.DEFAULT_ROOT_LEVEL);
		this.root.setResourceBundle(null);
		setThreshold(LogLevel.DEFAULT_THRESHOLD);
		synchronized (this.table)
		{
			this.root.closeAll();
			synchronized (this.table)
			{
				Leaf leaf;
				Enumeration leaves = leafEnumeration();
				while (leaves.hasMoreElements())
				{
					leaf = (Leaf) leaves.nextElement();
					leaf.closeAll();
				}
				this.root.removeAllHandlers();
				leaves = leafEnumeration();
				while (leaves.hasMoreElements())
				{
					leaf = (Leaf) leaves.nextElement();
					leaf.removeAllHandlers();
				}
			}
			Enumeration leaves = leafEnumeration();
			while (leaves.hasMoreElements())
			{
				Leaf leaf = (Leaf) leaves.nextElement();
				leaf.setLevel(null);
				leaf.setFlag(true);
				leaf.setResourceBundle(null);
			}
		}
		this.helper.clear();
	}
}
