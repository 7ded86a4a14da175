/*
 * Passes each message's arg1 to the owning ScrollBarView's listener, if one is set, on this
 * handler's thread.
 */
package com.cx.mapfilter;

import android.os.Handler;
import android.os.Message;

final class ScrollBarHandler extends Handler {

	private ScrollBarView owner;

	ScrollBarHandler(ScrollBarView scrollBarView) {
		owner = scrollBarView;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (owner.listener != null) {
			owner.listener.onPositionChanged(msg.arg1);
		}
	}

}
