/*
 * Hash-table key wrapping a name; its hash is computed once, and equality needs the exact NameKey
 * class plus an equal name.
 */
package org.alvanex.core;

class NameKey
{
	private String name;
	private int hash;

	NameKey(String name)
	{
		this.name = name;
		// A null name fails here with NullPointerException.
		this.hash = name.hashCode();
	}

	@Override
	public final boolean equals(Object other)
	{
		boolean equal;
		if (this == other)
			equal = true;
		else
		{
			if (other != null)
			{
				if (NameKey.class == other.getClass())
				{
					NameKey otherKey = (NameKey) other;
					return this.name.equals(otherKey.name);
				}
			}
			equal = false;
		}
		return equal;
	}

	@Override
	public final int hashCode()
	{
		return this.hash;
	}
}
