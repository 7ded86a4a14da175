package org.alvanex.core;

class NameKey
{
	private String name;
	private int hash;

	/**
	 * The hash is computed once here, so a null name throws at construction.
	 */
	NameKey(String paramString)
	{
		this.name = paramString;
		this.hash = paramString.hashCode();
	}

	@Override
	public final boolean equals(Object paramObject)
	{
		boolean bool;
		if (this == paramObject)
			bool = true;
		else
		{
			if (paramObject != null)
			{
				// Exact class match: a subclass instance never equals a NameKey, even with the
				// same name.
				if (NameKey.class == paramObject.getClass())
				{
					NameKey localCategoryKey = (NameKey) paramObject;
					return this.name.equals(localCategoryKey.name);
				}
			}
			bool = false;
		}
		return bool;
	}

	@Override
	public final int hashCode()
	{
		return this.hash;
	}
}
