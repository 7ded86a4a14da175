/*
 * Runs one POI search on its own thread and reports to activity.loader: 1 when marks were stored,
 * -1 when they are null, 4 without network. The filter is captured at construction and compared by
 * reference with the activity's current filter after the server call, so a thread whose search was
 * superseded sends no message at all.
 */
package com.app.activity;

import android.os.Message;

import com.brimeto.celltype.ServerApi;
import com.brimeto.image.AppUtils;
import com.brimeto.online.shared.Filter;
import com.brimeto.online.shared.PoiMark;

import java.util.List;

final class SearchQueryThread extends Thread {

	private SearchActivity activity;
	private Filter filter;
	private long contentId;

	public SearchQueryThread(SearchActivity activity, Filter filter, long contentId) {
		this.activity = activity;
		this.filter = filter;
		this.contentId = contentId;
	}

	@Override
	public final void run() {
		// The message is obtained up front but only sent when the thread does not return early.
		Message msg = activity.loader.obtainMessage();
		boolean networkOK = AppUtils.isNetworkAvailable(activity
				.getApplicationContext());

		if (networkOK) {
			ServerApi api = new ServerApi();
			List<PoiMark> found = api.searchPoiMarks(contentId, filter, "", "");
			// A newer search has replaced the filter: its own thread reports.
			if (filter != activity.filter)
				return;
			// Reached only by a thread whose filter was still current when its response arrived.
			activity.marks = found;
		}

		if (networkOK) {
			if (activity.marks != null) {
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
