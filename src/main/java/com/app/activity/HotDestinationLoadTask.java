/*
 * Background loader for the hot destination screen. With a network it fetches the world POI marks
 * into activity.pois, then posts a status code to activity.loader. Offline, pois is left
 * untouched.
 */
package com.app.activity;

import android.os.Message;

import com.brimeto.celltype.ServerApi;
import com.brimeto.image.AppUtils;

final class HotDestinationLoadTask implements Runnable {

	private HotDestinationActivity activity;

	HotDestinationLoadTask(HotDestinationActivity activity) {
		this.activity = activity;
	}
	
	public final void run() {
		Message message = activity.loader.obtainMessage();
		boolean network = AppUtils.isNetworkAvailable(activity.getApplicationContext());
		if (network) {
			ServerApi api = new ServerApi();
			activity.pois = api.getWorldPoiMarks();
		}
		// 1: loaded, -1: nothing returned, 4: no network
		if (network) {
			// Any non-null list counts as loaded, even an empty one.
			if (activity.pois != null)
				message.what = 1;
			else
				message.what = -1;
		} else {
			message.what = 4;
		}
		activity.loader.sendMessage(message);
	}
}
