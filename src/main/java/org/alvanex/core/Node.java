/*
 * Base tree node with a name, a parent link, a level and a lazily created HandlerList, tied to a
 * Repository that is told when handlers are added. Hierarchy sets both the parent and the
 * repository, and addHandler needs the repository set first or its notification call fails on
 * null. The handler methods and closeAll synchronize on the node.
 */
package org.alvanex.core;

import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import org.alvanex.core.helpers.EmptyEnumeration;
import org.alvanex.core.helpers.HandlerList;
import org.alvanex.core.spi.ExtendedRepository;
import org.alvanex.core.spi.HandlerAttachable;
import org.alvanex.core.spi.Repository;

public class Node implements HandlerAttachable
{
	/**
	 * Volatile so parent links that Hierarchy rewrites under its table lock are seen by threads
	 * not holding that lock.
	 */
	protected volatile Node parent;
	protected String name;
	protected volatile LogLevel level;
	private HandlerList listeners;
	protected Repository hierarchy;

	static
	{
		// The class name is looked up and discarded.
		Node.class.getName();
	}

	protected Node(String name)
	{
		this.name = name;
	}

	/**
	 * Closes only handlers that also implement HandlerAttachable; others stay open.
	 */
	synchronized void closeAll()
	{
		Enumeration handlers = getHandlers();
		if (handlers != null)
			while (handlers.hasMoreElements())
			{
				Handler handler = (Handler) handlers.nextElement();
				if ((handler instanceof HandlerAttachable))
					handler.close();
			}
	}

	public void setResourceBundle(ResourceBundle bundle)
	{
	}

	public synchronized void addHandler(Handler handler)
	{
		if (this.listeners == null)
			this.listeners = new HandlerList();
		this.listeners.add(handler);
		this.hierarchy.onListenerAdded(this, handler);
	}

	final void setHierarchy(Repository hierarchy)
	{
		this.hierarchy = hierarchy;
	}

	public void setLevel(LogLevel level)
	{
		this.level = level;
	}

	public final void setFlag(boolean flag)
	{
	}

	public final LogLevel getLevel()
	{
		return this.level;
	}

	/**
	 * With no list yet, returns EmptyEnumeration's shared instance instead of creating a list.
	 */
	public synchronized Enumeration getHandlers()
	{
		return this.listeners == null ? EmptyEnumeration.getInstance() : this.listeners.elements();
	}

	/**
	 * Copies the handlers out before clearing the list, then reports each non-null one to a
	 * Hierarchy. The list is set to null so the next addHandler starts a fresh one.
	 */
	public synchronized void removeAllHandlers()
	{
		if (this.listeners != null)
		{
			Vector removed = new Vector();
			Enumeration handlers = this.listeners.elements();
			while ((handlers != null)
					&& (handlers.hasMoreElements()))
				removed.add(handlers.nextElement());
			this.listeners.clear();
			for (Enumeration removedHandlers = removed.elements(); removedHandlers
					.hasMoreElements();)
			{
				Handler handler = (Handler) removedHandlers
						.nextElement();
				if (handler == null)
					continue;
				if ((this.hierarchy instanceof Hierarchy))
					((Hierarchy) this.hierarchy).onListenerRemoved(this,
							handler);
				else if ((this.hierarchy instanceof ExtendedRepository));
			}
			this.listeners = null;
		}
	}
}
