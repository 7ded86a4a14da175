/*
 * Forwards a loaded bitmap to the larger-image screen's handler as the message object, leaving the
 * message code at 0.
 */
package com.app.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.brimeto.image.BitmapCallback;

final class LargerImageBitmapCallback implements BitmapCallback {

	private LargerImageActivity activity;

	LargerImageBitmapCallback(LargerImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onBitmapLoaded(Bitmap bitmap) {
		// A null bitmap sends nothing, so the handler only receives actual images.
		if (bitmap != null) {
			Message msg = activity.handler.obtainMessage();
			msg.obj = bitmap;
			activity.handler.sendMessage(msg);
		}
	}

}
