/*
 * Turns message codes posted to a Handler into changes on a progress bar and a text view, or into
 * listener callbacks. Codes -1, 3 and 4 hide the bar and show a fixed text. Code 1 reports loaded
 * data, and code 5 passes a Location along.
 */
package com.cx.handler;

import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brimeto.image.LocationReceiver;
import com.brimeto.image.OnTickListener;

public final class LoadStatusHandler extends Handler {

	private ProgressBar progressBar;
	private TextView messageView;
	private OnTickListener dataListener;
	private LocationReceiver locationListener;

	public LoadStatusHandler() {
	}

	/**
	 * Leaves locationListener null, so code 5 can only be handled by an instance made with the
	 * four-argument constructor.
	 */
	public LoadStatusHandler(
		ProgressBar progressBar,
		TextView messageView,
		final OnTickListener dataListener) {
		this.progressBar = progressBar;
		this.messageView = messageView;
		this.dataListener = dataListener;
	}

	public LoadStatusHandler(
		ProgressBar progressBar,
		TextView messageView,
		OnTickListener dataListener,
		LocationReceiver locationListener) {
		super();
		this.progressBar = progressBar;
		this.messageView = messageView;
		this.dataListener = dataListener;
		this.locationListener = locationListener;
	}

	private void showMessage(String message) {
		progressBar.setVisibility(View.GONE);
		messageView.setVisibility(View.VISIBLE);
		messageView.setText(message);
	}

	@Override
	public final void handleMessage(Message msg) {
		// A code that is not listed, such as 2, falls through the switch and does nothing.
		switch (msg.what) {
		case -1:
			showMessage("数据加载失败");
			break;
		case 1:
			// The listener runs before the bar hides, and the message view keeps whatever state it
			// had.
			dataListener.onTick();
			progressBar.setVisibility(View.GONE);
			break;
		case 3:
			showMessage("WIFI没有打开");
			break;
		case 4:
			showMessage("当前没有网络");
			break;
		case 5:
			// msg.obj must be a Location; a value of any other type throws ClassCastException.
			locationListener.onLocation((Location) msg.obj);
			break;
		}
	}

}
