/*
 * Shows short toasts from any thread by posting a ToastRunnable to a handler on the main looper.
 * The context is held only weakly, so a pending toast does not keep it alive.
 */
package com.brimeto.image;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

public final class ToastPoster
{
	final WeakReference<Context> contextRef;

	private Handler handler;

	public ToastPoster(Context context)
	{
		handler = new Handler(Looper.getMainLooper());
		contextRef = new WeakReference<Context>(context);
	}

	public final void showToast(Object message)
	{
		if (contextRef.get() != null) {
			ToastRunnable runnable = new ToastRunnable(this, message);
			handler.post(runnable);
		}
	}
}
