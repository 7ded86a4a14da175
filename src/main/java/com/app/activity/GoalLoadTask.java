/*
 * Background loader for the goal screen. With a network it fetches the POI mark, its root cells
 * and its distance subtypes by activity.contentId and wraps the subtypes in a new SubtypeHolder.
 * It then posts a status code to activity.loader.
 */
package com.app.activity;

import android.os.Message;

import com.brimeto.celltype.ServerApi;
import com.brimeto.image.AppUtils;
import com.brimeto.image.SubtypeHolder;

final class GoalLoadTask implements Runnable {

	private GoalActivity activity;

	GoalLoadTask(GoalActivity activity) {
		this.activity = activity;
	}
	
	public final void run() {
		Message message = activity.loader.obtainMessage();
		boolean network = AppUtils.isNetworkAvailable(activity.getApplicationContext());
		if (network) {
			ServerApi api = new ServerApi();
			// getPoiMarkById is a static call, unlike the two fetches made on the api instance.
			activity.poiMark = ServerApi.getPoiMarkById(activity.contentId);
			activity.cells = api.getCellsByRootPoiId(activity.contentId);
			activity.subtypes = api.getPoiDistSubtypes(activity.contentId);
			// A fresh holder is built on each run, replacing the one that click handlers pass on
			// as "sub".
			activity.subtypeHolder = new SubtypeHolder();
			activity.subtypeHolder.setSubtypes(activity.subtypes);
		}
		// 1: loaded, -1: nothing returned, 4: no network
		if (network) {
			// Only cells decides the status; a null poiMark or subtypes still reports 1 when cells
			// came back.
			if (activity.cells != null)
				message.what = 1;
			else
				message.what = -1;
		} else {
			message.what = 4;
		}
		activity.loader.sendMessage(message);
	}
}
