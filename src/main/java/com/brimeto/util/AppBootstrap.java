package com.brimeto.util;

import android.content.Context;

/**
 * App-wide setup, run once by the splash screen before anything else.
 */
public final class AppBootstrap
{
	private static Context appContext;

	private AppBootstrap()
	{
	}

	/**
	 * Setup that needs no context: the app has none to do.
	 */
	public static void init()
	{
	}

	/**
	 * Keeps the application context, not the caller, so no activity is held.
	 */
	public static void init(Context context)
	{
		appContext = context.getApplicationContext();
	}
}
