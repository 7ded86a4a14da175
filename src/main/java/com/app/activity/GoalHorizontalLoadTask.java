/*
 * Background loader for the horizontal goal screen. With a network it fetches the child cells of
 * activity.cellId into activity.cells, then posts a status code to activity.loader so the handler
 * can react on its own thread.
 */
package com.app.activity;

import android.os.Message;

import com.brimeto.celltype.ServerApi;
import com.brimeto.image.AppUtils;

final class GoalHorizontalLoadTask implements Runnable {

	private GoalHorizontalActivity activity;

	GoalHorizontalLoadTask(GoalHorizontalActivity activity) {
		this.activity = activity;
	}
	
	public final void run() {
		// Obtaining the message from loader binds it to that handler, so sendMessage delivers it
		// there.
		Message message = activity.loader.obtainMessage();
		boolean network = AppUtils.isNetworkAvailable(activity.getApplicationContext());
		if (network) {
			ServerApi api = new ServerApi();
			activity.cells = api.getCellsByParentCellId(activity.cellId);
		}
		// 1: loaded, -1: nothing returned, 4: no network
		if (network) {
			if (activity.cells != null)
				message.what = 1;
			else
				message.what = -1;
		} else {
			// Offline, activity.cells keeps whatever it held before; only the code tells the
			// handler nothing was fetched.
			message.what = 4;
		}
		activity.loader.sendMessage(message);
	}
}
