/*
 * Applies the map screen's result codes to its UI: 1 hides the progress bar, -1 also dispatches a
 * server-failure message, 2 shows the loading spinner, and 5 turns location off and shows a long
 * toast asking the user to locate again.
 */
package com.app.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.brimeto.image.AppUtils;
import com.cx.R;

/**
 * Handles the map screen's message codes: 1, -1, 2 and 5.
 */
final class MapHandler extends Handler {

	private MapActivity activity;

	MapHandler(MapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.progressBar.setVisibility(View.GONE);
			break;
		case -1:
			activity.progressBar.setVisibility(View.GONE);
			activity.dispatch("从服务器获取数据失败");
			break;
		// Code 2 comes from the loader thread: the spinner is shown on this thread.
		case 2:
			activity.showLoading();
			break;
		case 5:
			// Code 5 clears the same four pieces of location state as the off branch of
			// MapLocationToggleListener, so the next button press starts locating again.
			activity.stopMapLocation();
			activity.gpsButton
					.setImageResource(R.drawable.map_page_location_button);
			activity.gpsDialogShown = false;
			AppUtils.running = false;
			Toast.makeText(activity.getApplicationContext(),
					"定位失败，请重新定位。", Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}

}
