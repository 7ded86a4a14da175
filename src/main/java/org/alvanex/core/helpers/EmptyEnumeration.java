/*
 * Being stateless, one instance serves every caller: hasMoreElements is always false, and
 * nextElement throws NoSuchElementException, as the Enumeration contract asks once elements run
 * out.
 */
package org.alvanex.core.helpers;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * An enumeration with no elements; one shared instance.
 */
public final class EmptyEnumeration
		implements Enumeration
{
	private static final EmptyEnumeration instance = new EmptyEnumeration();

	private EmptyEnumeration()
	{
	}

	public static EmptyEnumeration getInstance()
	{
		return instance;
	}

	@Override
	public boolean hasMoreElements()
	{
		return false;
	}

	@Override
	public Object nextElement()
	{
		throw new NoSuchElementException();
	}
}
