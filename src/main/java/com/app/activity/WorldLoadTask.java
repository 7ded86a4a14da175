/*
 * Loads the world's cells from the server using the fixed world id 3921 and reports to
 * activity.loader: 1 when cells were set, -1 when null, 4 without network.
 */
package com.app.activity;

import android.os.Message;

import com.brimeto.celltype.ServerApi;
import com.brimeto.image.AppUtils;

final class WorldLoadTask implements Runnable {

	private WorldActivity activity;

	WorldLoadTask(WorldActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Message msg = activity.loader.obtainMessage();
		boolean networkOK = AppUtils.isNetworkAvailable(activity
				.getApplicationContext());

		if (networkOK) {
			ServerApi api = new ServerApi();
			activity.cells = api.getCellsByWorldId(3921);
		}

		// Without network, cells keep their earlier value, but code 4 is still sent.
		if (networkOK) {
			if (activity.cells != null) {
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
