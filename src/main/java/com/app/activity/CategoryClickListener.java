/*
 * Handles a tap in the category list of FeaturePoiMapActivity. A category whose id is 0 clears
 * every filter, reloads the map layer at once and closes the list. Any other category fills
 * distSubtypeList with an "all" entry plus that category's subtypes, and the load waits for a
 * subtype pick in SubtypeClickListener. The tapped position is kept in pendingTypeIndex, and
 * typeIndex takes it only once a load is started.
 */
package com.app.activity;

import android.view.View;
import android.widget.AdapterView;

import com.cx.adapter.SubtypeListAdapter;
import com.brimeto.online.shared.PoiDistSubtype;
import com.brimeto.celltype.ServerApi;
import com.brimeto.image.FilteredPoiLayer;

final class CategoryClickListener implements AdapterView.OnItemClickListener {
	private FeaturePoiMapActivity activity;

	CategoryClickListener(FeaturePoiMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position indexes poiTypes. pendingTypeIndex records the tapped type for the highlight at
		// the end; typeIndex takes it only once the type is applied.
		activity.subtypeList.setVisibility(View.VISIBLE);
		// Cleared before refilling, so subtypes from the category tapped before do not pile up in
		// the list.
		activity.distSubtypeList.clear();
		activity.poiType = activity.poiTypes.get(position);
		activity.typeFilter = activity.poiType.value;
		activity.pendingTypeIndex = position;
		// With no subtypes loaded, the tap only updates the type fields and the highlight below.
		if (activity.subtypes != null) {
			// Id 0 resets distance, price and rating to their widest values, resets the three
			// panel bars and loads at once. The return skips the highlight and dimming at the end.
			if (activity.poiType.id == 0) {
				activity.typeIndex = activity.pendingTypeIndex;
				activity.subtypeIndex = -1;
				activity.distance = "100000";
				activity.priceLevel = "all";
				activity.rating = "all";
				activity.ratingPanel.getRatingBar().reset(activity.panelWidth);
				activity.pricePanel.getScrollBar().reset(activity.panelWidth);
				activity.distancePanel.getDistanceBar().reset(activity.panelWidth);
				activity.distSubtype = null;
				activity.showLoading();
				activity.buildFilter();
				ServerApi api = new ServerApi();
				// Pending layer loads are cancelled first, so a slower earlier request cannot draw
				// over this one.
				activity.taskQueue.cancelAll();
				activity.taskQueue.enqueue(new FilteredPoiLayer(activity.filter, activity.bounds, api, activity.mapView, activity.getApplicationContext(), activity.poiDetail, false));
				activity.typeList.setVisibility(View.GONE);
				activity.dimView.setVisibility(View.GONE);
				activity.controlPanel.setAllLabel(activity.poiType.ui);
				return;
			}

			// The "all" entry is added first so it sits at position 0 of the subtype list.
			PoiDistSubtype allType = new PoiDistSubtype();
			allType.uiName = "全部";
			allType.xyzName = "all";
			activity.distSubtypeList.add(allType);
			PoiDistSubtype subtype;
			for (int i = 0; i < activity.subtypes.size(); i++) {
				subtype = activity.subtypes.get(i);
				// A subtype belongs to the tapped category when its type field equals the category
				// id.
				if (subtype.type == activity.poiType.id)
					activity.distSubtypeList.add(subtype);
			}

			activity.subtypeAdapter = new SubtypeListAdapter(activity.getApplicationContext(), activity.distSubtypeList);
			activity.subtypeList.setAdapter(activity.subtypeAdapter);
			activity.subtypeAdapter.notifyDataSetChanged();
		}

		// The highlight follows the tapped row even though typeIndex still holds the category that
		// was last applied.
		activity.poiAdapter.setSelectedIndex(activity.pendingTypeIndex);
		activity.poiAdapter.notifyDataSetChanged();
		activity.dimView.setVisibility(View.VISIBLE);
	}
}
