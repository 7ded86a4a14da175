/*
 * Background job that loads map data for MapActivity and reports through its handler. With a
 * featureId set, it fetches that feature's POI marks and posts message 1 on success or -1 when the
 * result is null. Otherwise it posts message 2, builds the filter and queues a PoiOverlayLoader.
 */
package com.app.activity;

import android.os.Message;

import com.brimeto.celltype.ServerApi;
import com.brimeto.image.PoiOverlayLoader;

final class DataLoaderTask implements Runnable {
	private MapActivity activity;
	private boolean isFirst;

	DataLoaderTask(MapActivity activity, boolean isFirst) {
		this.activity = activity;
		this.isFirst = isFirst;
	}

	@Override
	public final void run() {
		// The cast narrows the id to int for the server call, so ids beyond the int range would
		// wrap.
		if (activity.featureId != 0) {
			ServerApi api = new ServerApi();
			activity.poiMarks = api.getPoiMarksByFeatureId((int) activity.featureId);
			Message msg = activity.handler.obtainMessage();
			if (activity.poiMarks != null)
				msg.what = 1;
			else
				msg.what = -1;
			activity.handler.sendMessage(msg);
		} else {
			// Only calls after the first one wait 700 ms before loading.
			if (!isFirst)
				try {
					Thread.sleep(700);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			ServerApi api = new ServerApi();
			activity.handler.sendEmptyMessage(2);
			activity.buildFilter();
			activity.requestLoader.enqueue(new PoiOverlayLoader(activity.filter, activity.bounds, api,
					activity.mapView, activity.getApplicationContext(), isFirst));
		}
	}
}
