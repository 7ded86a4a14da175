/*
 * Wraps one Activity so callers can start another screen by class with a plain explicit intent.
 * Messages go to a ToastPoster bound to that same activity.
 */
package com.brimeto.image;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens other screens from one activity and shows its messages.
 */
public final class ActivityNavigator
{
	private Activity activity;

	private ToastPoster toastPoster;

	public ActivityNavigator(Activity activity)
	{
		this.activity = activity;
		toastPoster = new ToastPoster(activity);
	}

	/**
	 * Starts the given screen at once; callers set the transition right after.
	 */
	public final void navigateTo(Class<? extends Activity> screen)
	{
		activity.startActivity(new Intent(activity, screen));
	}

	public final void handle(Object message)
	{
		// The message goes to ToastPoster.showToast unchanged, whatever its type.
		toastPoster.showToast(message);
	}
}
