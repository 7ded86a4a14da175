/*
 * Stateless class whose constructor takes a context and does no work with it.
 */
package com.brimeto.image;

import android.content.Context;

public final class ContextHolder
{
	public ContextHolder(Context context)
	{
	}
}
