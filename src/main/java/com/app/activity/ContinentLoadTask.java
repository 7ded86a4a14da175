/*
 * Fetches the countries of the activity's continent cell into activity.pois and reports the
 * outcome to activity.loader as a message code: 1 when pois were loaded, -1 when the server
 * returned null, and 4 when no network is available.
 */
package com.app.activity;

import android.os.Message;

import com.brimeto.celltype.ServerApi;
import com.brimeto.image.AppUtils;

final class ContinentLoadTask implements Runnable {

	private ContinentSceneActivity activity;

	ContinentLoadTask(ContinentSceneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		boolean networkOK = AppUtils.isNetworkAvailable(activity
				.getApplicationContext());

		if (networkOK) {
			ServerApi api = new ServerApi();
			activity.pois = api
					.getCountriesByContinentId(activity.cell.contentId);
		}

		Message msg = activity.loader.obtainMessage();
		if (networkOK) {
			// Without network, pois keeps whatever value it had before, but code 4 is still sent.
			if (activity.pois != null) {
				msg.what = 1;
			} else {
				msg.what = -1;
			}
		} else {
			// no network
			msg.what = 4;
		}
		activity.loader.sendMessage(msg);
	}

}
