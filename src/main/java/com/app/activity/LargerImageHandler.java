/*
 * Handler that puts a loaded image on screen: each message's obj is cast to Bitmap and set on the
 * activity's image view, so senders must place a Bitmap in obj.
 */
package com.app.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class LargerImageHandler extends Handler {

	private LargerImageActivity activity;


	LargerImageHandler(LargerImageActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message message) {
		activity.imageView.setImageBitmap((Bitmap) message.obj);
	}
}
