/*
 * Backs the list with a Vector, which keeps duplicates and null; elements returns the Vector's own
 * enumeration, so adding or clearing during a loop changes what that loop sees.
 */
package org.alvanex.core.helpers;

import java.util.Enumeration;
import java.util.Vector;

import org.alvanex.core.Handler;

/**
 * The handlers added to one node, in the order they were added.
 */
public class HandlerList
{
	private Vector handlers = new Vector(1);

	public void add(Handler handler)
	{
		this.handlers.addElement(handler);
	}

	public Enumeration elements()
	{
		return this.handlers.elements();
	}

	public void clear()
	{
		this.handlers.removeAllElements();
	}
}
