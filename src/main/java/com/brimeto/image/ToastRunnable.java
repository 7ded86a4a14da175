package com.brimeto.image;

import android.content.Context;
import android.widget.Toast;

final class ToastRunnable implements Runnable
{
	private Object message;

	private ToastPoster poster;

	ToastRunnable(ToastPoster poster, Object message)
	{
		this.poster = poster;
		this.message = message;
	}

	@Override
	public final void run()
	{
		// The message must be a CharSequence; otherwise the cast throws ClassCastException. The
		// context may be gone by now: then no toast shows.
		Context context = poster.contextRef.get();
		if (context != null)
			Toast.makeText(context, (CharSequence) message, Toast.LENGTH_SHORT).show();
	}
}
