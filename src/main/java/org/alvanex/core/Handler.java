/*
 * Contract for a named component with start, stop, reset, deactivate and close calls and an
 * isActive query.
 */
package org.alvanex.core;

public abstract interface Handler
{
	public abstract void deactivate();

	public abstract void close();

	public abstract String getName();

	public abstract void start();

	public abstract void stop();

	public abstract void reset();

	public abstract boolean isActive();
}
