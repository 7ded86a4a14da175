/*
 * Fetches a country's cells from ServerApi into CountryActivity.cells and reports the outcome to
 * activity.loader as a Message.
 */
package com.app.activity;

import android.os.Message;

import com.brimeto.celltype.ServerApi;
import com.brimeto.image.AppUtils;

final class CountryLoadTask implements Runnable {
	private CountryActivity activity;

	CountryLoadTask(CountryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message message = activity.loader.obtainMessage();
		boolean network = AppUtils.isNetworkAvailable(activity
				.getApplicationContext());
		if (network) {
			ServerApi serverApi = new ServerApi();
			activity.cells = serverApi.getCellsByCountryId(activity.countryId);
			if (null != activity.cells) {
				message.what = 1;
			}
		} else {
			message.what = -1;
		}

		// This second check alone decides the final what, overwriting the value set above: 1 when
		// cells were fetched, -1 when the server returned null, and 4 with no network.
		if (network) {
			if (activity.cells != null) {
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
