/*
 * Waits 800 ms on its own thread, then sends the snapped stop count as arg1 through the view's
 * handler, which passes it on from the handler's thread.
 */
package com.cx.mapfilter;

import android.os.Message;

final class DelayedPositionTask implements Runnable {

	private ScrollBarView view;
	private int ticks;

	public DelayedPositionTask(ScrollBarView view, int ticks) {
		this.view = view;
		this.ticks = ticks;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(800L);
			Message snap = view.handler.obtainMessage();
			snap.arg1 = ticks;
			view.handler.sendMessage(snap);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
