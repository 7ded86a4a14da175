/*
 * Fetches the POI marks for FeatureMapActivity.featureId into activity.marks and sends
 * activity.loader a Message: 1 on success, -1 when the server returned null, and 4 without
 * network.
 */
package com.app.activity;

import android.os.Message;

import com.brimeto.celltype.ServerApi;
import com.brimeto.image.AppUtils;

final class FeatureMapLoadThread extends Thread {
	private FeatureMapActivity activity;

	FeatureMapLoadThread(FeatureMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ServerApi serverApi = new ServerApi();
		Message message = activity.loader.obtainMessage();
		boolean network = AppUtils.isNetworkAvailable(activity
				.getApplicationContext());
		if (network) {
			// featureId is narrowed to int for ServerApi. When offline, marks keeps its previous
			// value.
			activity.marks = serverApi
					.getPoiMarksByFeatureId((int) activity.featureId);
		}
		if (network) {
			if (activity.marks != null) {
				message.what = 1;
			} else {
				message.what = -1;
			}
		} else {
			message.what = 4;
		}
		activity.loader.sendMessage(message);
	}
}
