package com.brimeto.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

// Hands decoded bitmaps to the owning task's photo cell.
final class ImageResultHandler extends Handler
{
	private HandlerImageTask owner;

	ImageResultHandler(HandlerImageTask owner)
	{
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		// Runs on the looper thread of the task's constructor; null payloads are ignored.
		if (msg.obj != null) {
			Bitmap bitmap = (Bitmap) msg.obj;
			this.owner.source.setBitmap(bitmap);
		}
	}
}
