/*
 * Handles a tap in the subtype list: it applies the pending category and chosen subtype, rebuilds
 * the filter, replaces any queued layer load with a fresh FilteredPoiLayer, and closes both lists
 * and the dim overlay.
 */
package com.app.activity;

import android.view.View;
import android.widget.AdapterView;

import com.brimeto.celltype.ServerApi;
import com.brimeto.image.FilteredPoiLayer;

final class SubtypeClickListener implements AdapterView.OnItemClickListener {
	private FeaturePoiMapActivity activity;

	SubtypeClickListener(FeaturePoiMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only here does the tapped category become the applied one, so the list reopens with this
		// row highlighted.
		activity.typeIndex = activity.pendingTypeIndex;
		activity.subtypeIndex = position;
		// Position indexes distSubtypeList, where 0 is the "all" entry.
		activity.distSubtype = activity.distSubtypeList.get(position);
		// poiType can be null when no category was tapped, and the label keeps its previous text
		// in that case.
		if (activity.poiType != null) {
			activity.controlPanel.setAllLabel(activity.poiType.ui);
		}
		activity.buildFilter();
		ServerApi api = new ServerApi();
		// Loads still queued are dropped so an older result cannot replace this selection.
		activity.taskQueue.cancelAll();
		activity.taskQueue.enqueue(new FilteredPoiLayer(activity.filter, activity.bounds, api, activity.mapView, activity.getApplicationContext(), activity.poiDetail, false));
		activity.showLoading();
		activity.typeList.setVisibility(View.GONE);
		activity.subtypeList.setVisibility(View.GONE);
		activity.dimView.setVisibility(View.GONE);
		// Marking the types hidden makes the next toggle click rebuild and show the lists.
		activity.typesHidden = true;
	}
}
