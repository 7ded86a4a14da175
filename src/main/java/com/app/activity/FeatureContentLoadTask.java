/*
 * Loads a feature by featureId into FeatureContentActivity.feature and posts a result code to
 * activity.loader.
 */
package com.app.activity;

import android.os.Message;

import com.brimeto.celltype.ServerApi;
import com.brimeto.image.AppUtils;

final class FeatureContentLoadTask implements Runnable {
	private FeatureContentActivity activity;

	FeatureContentLoadTask(FeatureContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		new ServerApi();
		Message message = activity.loader.obtainMessage();
		boolean network = AppUtils.isNetworkAvailable(activity
						.getApplicationContext());

		// featureId is narrowed to int for the lookup. The code sent is 1 or -1, depending on
		// whether the feature is null, only when the network is up, and 4 otherwise.
		activity.feature = ServerApi.getFeatureById((int) activity.featureId);
		if (network) {
			if (activity.feature != null) {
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
