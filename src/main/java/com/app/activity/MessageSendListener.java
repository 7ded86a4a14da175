/*
 * Callback passed through MapLocationToggleListener: when a location attempt fails, it posts
 * message 5 to the map activity's handler.
 */
package com.app.activity;

import android.os.Message;

import com.brimeto.image.FlagCallback;

final class MessageSendListener implements FlagCallback {
	/**
	 * The handler is reached through this listener's activity, so the owner must hold it when the
	 * callback fires.
	 */
	private MapLocationToggleListener owner;

	MessageSendListener(MapLocationToggleListener toggleListener) {
		owner = toggleListener;
	}

	@Override
	public final void onChanged(boolean located) {
		if (!located) {
			Message msg = owner.activity.handler.obtainMessage();
			msg.what = 5;
			owner.activity.handler.sendMessage(msg);
		}
	}
}
