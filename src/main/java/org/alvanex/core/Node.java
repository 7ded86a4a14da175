package org.alvanex.core;

import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import org.alvanex.core.helpers.EmptyEnumeration;
import org.alvanex.core.helpers.HandlerList;
import org.alvanex.core.spi.ExtendedRepository;
import org.alvanex.core.spi.HandlerAttachable;
import org.alvanex.core.spi.Repository;

/**
 * parent and level are volatile so readers see updates without taking the node lock.
 */
public class Node implements HandlerAttachable
{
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

	/**
	 * The name is stored as given; Hierarchy treats each dot in it as a separator between levels.
	 */
	protected Node(String paramString)
	{
		this.name = paramString;
	}

	/**
	 * Handlers that do not also implement HandlerAttachable stay open here.
	 */
	synchronized void closeAll()
	{
		Enumeration localEnumeration = getHandlers();
		if (localEnumeration != null)
			while (localEnumeration.hasMoreElements())
			{
				Handler localHandler = (Handler) localEnumeration.nextElement();
				if ((localHandler instanceof HandlerAttachable))
					localHandler.close();
			}
	}

	public void setResourceBundle(ResourceBundle paramResourceBundle)
	{
	}

	public synchronized void addHandler(Handler paramHandler)
	{
		if (this.listeners == null)
			this.listeners = new HandlerList();
		this.listeners.add(paramHandler);
		// setHierarchy must have run first, or this throws NullPointerException.
		this.hierarchy.onListenerAdded(this, paramHandler);
	}

	final void setHierarchy(Repository paramRepository)
	{
		this.hierarchy = paramRepository;
	}

	public void setLevel(LogLevel paramLevel)
	{
		this.level = paramLevel;
	}

	public final void setFlag(boolean paramBoolean)
	{
	}

	public final LogLevel getLevel()
	{
		return this.level;
	}

	/**
	 * When nothing has been added yet, EmptyEnumeration stands in for the missing list.
	 */
	public synchronized Enumeration getHandlers()
	{
		return this.listeners == null ? EmptyEnumeration.getInstance() : this.listeners.elements();
	}

	public synchronized void removeAllHandlers()
	{
		if (this.listeners != null)
		{
			// Copy first so the list can be cleared before each handler is reported as removed.
			Vector localVector = new Vector();
			Enumeration localEnumeration1 = this.listeners.elements();
			while ((localEnumeration1 != null)
					&& (localEnumeration1.hasMoreElements()))
				localVector.add(localEnumeration1.nextElement());
			this.listeners.clear();
			for (Enumeration localEnumeration2 = localVector.elements(); localEnumeration2
					.hasMoreElements();)
			{
				Handler localHandler = (Handler) localEnumeration2
						.nextElement();
				if (localHandler == null)
					continue;
				if ((this.hierarchy instanceof Hierarchy))
					((Hierarchy) this.hierarchy).onListenerRemoved(this,
							localHandler);
				else if ((this.hierarchy instanceof ExtendedRepository));
			}
			// Dropping the list makes the next addHandler start with a fresh one.
			this.listeners = null;
		}
	}
}
