/*
 * Sleeps the calling thread for 700 ms, then has the activity rebuild its filter and bounds from
 * its current state, sends message 2 to its handler and queues one FilteredPoiLayer request built
 * from that filter. It passes true as the last argument, where the slider callbacks pass false.
 */
package com.app.activity;

import com.brimeto.celltype.ServerApi;
import com.brimeto.image.FilteredPoiLayer;

final class DelayedPoiLoader implements Runnable {

	private FeaturePoiMapActivity activity;
	
	DelayedPoiLoader(FeaturePoiMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		try {
			// An interrupt only prints the stack trace; the load still goes ahead without the full
			// delay.
			Thread.sleep(700L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		ServerApi serverApi = new ServerApi();
		activity.buildFilter();
		activity.handler.sendEmptyMessage(2);
		activity.taskQueue
				.enqueue(new FilteredPoiLayer(activity.filter, activity.bounds, serverApi,
						activity.mapView, activity.getApplicationContext(),
						activity.poiDetail, true));
	}

}
