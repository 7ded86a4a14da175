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

/**
 * Each table value is either a Leaf or a PendingLeaves placeholder that lists descendants created
 * before that ancestor existed.
 */
public final class Hierarchy
		implements Repository, RepositorySupport, RepositoryExtension
{
	private LogLevel threshold;
	private Hashtable table = new Hashtable();
	private Vector listeners = new Vector(1);
	private Leaf root;
	private ClassRegistry helper;
	private LeafProvider factory;

	/**
	 * The threshold is set and the root linked to this hierarchy before any leaf can be created.
	 */
	public Hierarchy(Leaf paramLeaf)
	{
		this.root = paramLeaf;
		setThreshold(LogLevel.DEFAULT_THRESHOLD);
		this.root.setHierarchy(this);
		this.helper = new ClassRegistry();
		this.factory = new LeafFactory();
	}

	/**
	 * Walks ancestor names from nearest to farthest, so "a.b.c" checks "a.b" and then "a". Each
	 * missing ancestor gets a placeholder that records this leaf. The first Node found becomes the
	 * parent, and if none is found the root does.
	 */
	private final void registerLeaf(Leaf paramLeaf)
	{
		String str = paramLeaf.name;
		boolean bool = false;
		int i = str.lastIndexOf('.', str.length() - 1);
		while (i >= 0)
		{
			String str2 = str.substring(0, i);
			NameKey localNameKey = new NameKey(str2);
			Object localObject1 = this.table.get(localNameKey);
			if (localObject1 == null)
			{
				PendingLeaves localm = new PendingLeaves(paramLeaf);
				this.table.put(localNameKey, localm);
			}
			else if ((localObject1 instanceof Node))
			{
				bool = true;
				paramLeaf.parent = ((Node) localObject1);
				break;
			}
			else if ((localObject1 instanceof PendingLeaves))
				((PendingLeaves) localObject1).addElement(paramLeaf);
			else
				new IllegalStateException(new StringBuffer()
						.append("unexpected object type ")
						.append(localObject1.getClass()).append(" in ht.")
						.toString()).printStackTrace();
			i = str.lastIndexOf('.', i - 1);
		}
		if (!bool)
			paramLeaf.parent = this.root;
	}

	/**
	 * Copies the real leaves into a new Vector, skipping placeholders, so callers iterate a
	 * snapshot.
	 */
	private Enumeration leafEnumeration()
	{
		Vector localVector = new Vector(this.table.size());
		for (Enumeration localEnumeration = this.table.elements(); localEnumeration
				.hasMoreElements();)
		{
			Object localObject = localEnumeration.nextElement();
			if ((localObject instanceof Leaf))
				localVector.addElement(localObject);
		}
		return localVector.elements();
	}

	@Override
	public final LogLevel getThreshold()
	{
		return this.threshold;
	}

	@Override
	public final Leaf getLeaf(String paramString)
	{
		return getLeaf(paramString, this.factory);
	}

	@Override
	public final Leaf getLeaf(String paramString,
			LeafProvider paramf)
	{
		NameKey localNameKey = new NameKey(paramString);
		// Lookup, creation and the placeholder swap share the table lock, so one name never gets
		// two leaves.
		synchronized (this.table)
		{
			Object localObject = this.table.get(localNameKey);
			Leaf localLeaf;
			Leaf localcategory;
			if (localObject == null)
			{
				localLeaf = paramf.create(paramString);
				localLeaf.setHierarchy(this);
				this.table.put(localNameKey, localLeaf);
				registerLeaf(localLeaf);
			}
			else if ((localObject instanceof Leaf))
			{
				localLeaf = (Leaf) localObject;
			}
			else
			{
				// Descendants already exist, so the new leaf becomes the parent of each one whose
				// parent name does not start with its own. Creating "a" leaves "a.b.c" alone when
				// it hangs off "a.b", because "a.b" starts with "a".
				if ((localObject instanceof PendingLeaves))
				{
					localLeaf = paramf.create(paramString);
					localLeaf.setHierarchy(this);
					this.table.put(localNameKey, localLeaf);
					PendingLeaves localm = (PendingLeaves) localObject;
					int j = localm.size();
					for (int i = 0; i < j; i++)
					{
						localcategory = (Leaf) localm.elementAt(i);
						if (!localcategory.parent.name.startsWith(localLeaf.name))
						{
							localLeaf.parent = localcategory.parent;
							localcategory.parent = localLeaf;
						}
					}
					registerLeaf(localLeaf);
				} else {
					// Any other stored type yields null.
					localLeaf = null;
				}
			}
			return localLeaf;
		}
	}

	@Override
	public final void putMapping(Class paramClass,
			ClassBinding paramBinding)
	{
		this.helper.put(paramClass, paramBinding);
	}

	@Override
	public final void onListenerAdded(Node paramNode,
			Handler paramHandler)
	{
		if (this.listeners != null)
		{
			int j = this.listeners.size();
			for (int i = 0; i < j; i++)
			{
				this.listeners.elementAt(i);
			}
		}
	}

	@Override
	public final void setThreshold(LogLevel paramg)
	{
		// A null level is ignored and the previous threshold stays.
		if (paramg != null)
		{
			int value = paramg.value;
			this.threshold = paramg;
		}
	}

	@Override
	public final Leaf getRoot()
	{
		return this.root;
	}

	final void onListenerRemoved(Node paramNode,
			Handler paramHandler)
	{
		if (this.listeners != null)
		{
			int j = this.listeners.size();
			for (int i = 0; i < j; i++)
			{
				this.listeners.elementAt(i);
			}
		}
	}

	@Override
	public final void reset()
	{
		// Order matters: close handlers on the root and every leaf, then remove them, then clear
		// each leaf's level and bundle. The class registry is cleared last.
		this.root.setLevel(LogLevel.DEFAULT_ROOT_LEVEL);
		this.root.setResourceBundle(null);
		setThreshold(LogLevel.DEFAULT_THRESHOLD);
		synchronized (this.table)
		{
			Node localNode = this.root;
			localNode.closeAll();
			synchronized (this.table)
			{
				Object localObject1;
				Enumeration localEnumeration = leafEnumeration();
				while (localEnumeration.hasMoreElements())
				{
					localObject1 = (Leaf) localEnumeration.nextElement();
					((Leaf) localObject1).closeAll();
				}
				localNode.removeAllHandlers();
				localEnumeration = leafEnumeration();
				while (localEnumeration.hasMoreElements())
				{
					localObject1 = (Leaf) localEnumeration.nextElement();
					((Leaf) localObject1).removeAllHandlers();
				}
			}
			Enumeration localEnumeration = leafEnumeration();
			while (localEnumeration.hasMoreElements())
			{
				Node localObject2 = (Leaf) localEnumeration.nextElement();
				((Node) localObject2).setLevel(null);
				((Node) localObject2).setFlag(true);
				((Node) localObject2).setResourceBundle(null);
			}
		}
		this.helper.clear();
	}
}
