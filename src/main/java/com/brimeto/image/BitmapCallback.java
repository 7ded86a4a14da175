package com.brimeto.image;

import android.graphics.Bitmap;

/**
 * Callback for asynchronous bitmap loading operations.
 */
public interface BitmapCallback
{
	/**
	 * Called when the underlying task has read bitmap data and decoded it into
	 * a {@code Bitmap}.
	 *
	 * @param result the decoded {@code Bitmap}, or {@code null} if the
	 *               downloaded data could not be decoded
	 */
	void onBitmapLoaded(Bitmap result);
}
