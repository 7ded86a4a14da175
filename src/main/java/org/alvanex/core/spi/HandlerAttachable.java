/*
 * Contract for adding handlers, listing them and removing all of them at once; it offers no way to
 * remove a single handler.
 */
package org.alvanex.core.spi;

import java.util.Enumeration;

import org.alvanex.core.Handler;

/**
 * Something handlers can be added to, listed from and removed from.
 */
public abstract interface HandlerAttachable
{
	public abstract void addHandler(Handler handler);

	public abstract Enumeration getHandlers();

	public abstract void removeAllHandlers();
}
