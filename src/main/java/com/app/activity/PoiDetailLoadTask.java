package com.app.activity;

import android.os.Message;

import com.brimeto.celltype.ServerApi;
import com.brimeto.image.AppUtils;
import com.brimeto.image.SubtypeHolder;

/**
 * Loads the POI list, and the subtypes too on the first run only.
 */
final class PoiDetailLoadTask implements Runnable {

	private PoiDetailActivity activity;

	PoiDetailLoadTask(PoiDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		ServerApi api = new ServerApi();
		boolean networkOK = AppUtils.isNetworkAvailable(activity
				.getApplicationContext());

		if (networkOK) {
			// Subtypes are fetched only while subtypeHolder is null. A null fetch result still creates
			// the holder, so it is not fetched again.
			if (activity.subtypeHolder == null) {
				activity.distSubtypes = api
						.getPoiDistSubtypes(activity.contentId);
				activity.subtypeHolder = new SubtypeHolder();
				activity.subtypeHolder.setSubtypes(activity.distSubtypes);
			}
			activity.pois = api.getPoisByTypeId(activity.poiLinkId);
		}

		Message msg = activity.loader.obtainMessage();
		// The result code depends only on pois: 1 non-null, -1 null, 4 no network.
		if (networkOK) {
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
