/*
 * Both init overloads have empty bodies, so calling either one, in any order or not at all, has no
 * effect.
 */
package com.brimeto.util;

import android.content.Context;

/**
 * App-wide setup, run once by the splash screen before anything else. Nothing in the app reads
 * state from it, so there is nothing for it to set up.
 */
public final class AppBootstrap
{
	private AppBootstrap()
	{
	}

	public static void init()
	{
	}

	public static void init(Context context)
	{
	}
}
