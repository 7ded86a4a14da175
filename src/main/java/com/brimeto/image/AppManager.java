/*
 * Static registry of activities: addActivity appends, and finishAll calls finish on each in the
 * order added, then empties the list. Since the list is static, getInstance is not needed to use
 * either method.
 */
package com.brimeto.image;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities so they can all be finished at once on exit.
 */
public final class AppManager
{
	private static AppManager instance;

	/**
	 * Holds a reference to every added activity until finishAll runs. An activity added twice is
	 * finished twice.
	 */
	private static List<Activity> activities = new ArrayList<Activity>();

	private AppManager()
	{
	}

	public static AppManager getInstance()
	{
		if (instance == null)
			instance = new AppManager();
		return instance;
	}

	public static void addActivity(Activity activity)
	{
		activities.add(activity);
	}

	public static void finishAll()
	{
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}
}
