/*
 * Reacts to a category tap on the map screen. The tapped type becomes selectedType and type. For
 * the id-0 category every filter is reset, a new overlay load replaces any queued ones, and the
 * lists close. For other categories the right list is refilled with an "all" entry plus the
 * matching subtypes, and the tapped row stays highlighted with the overlay shown. When subtypes is
 * null, only the highlight and overlay change.
 */
package com.app.activity;

import android.view.View;
import android.widget.AdapterView;

import com.cx.adapter.SubtypeListAdapter;
import com.brimeto.celltype.ServerApi;
import com.brimeto.image.PoiOverlayLoader;
import com.brimeto.online.shared.PoiDistSubtype;

/**
 * Handles a tap in the category list; the tapped position is kept in pendingTypeIndex, and
 * typeIndex takes it once the category is applied.
 */
final class MapCategoryClickListener implements AdapterView.OnItemClickListener {

	private MapActivity activity;

	MapCategoryClickListener(MapActivity activity) {
		this.activity = activity;
	}
	
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.rightList.setVisibility(View.VISIBLE);
		// Cleared before the branch, so the id-0 path leaves the subtype list empty.
		activity.distSubtypes.clear();
		activity.selectedType = activity.poiTypes.get(position);
		activity.type = activity.selectedType.value;
		activity.pendingTypeIndex = position;
		if (activity.subtypes != null) {
			// The id-0 category applies at once instead of waiting for a subtype pick, so
			// typeIndex is committed here and subtypeIndex -1 records that no subtype is chosen.
			if (activity.selectedType.id == 0) {
				activity.typeIndex = activity.pendingTypeIndex;
				activity.subtypeIndex = -1;
				// Distance "100000" and price and rating "all" are the reset values; the three
				// filter bars are reset with panelWidth to go with them.
				activity.distance = "100000";
				activity.priceLevel = "all";
				activity.rating = "all";
				activity.selectedSubtype = null;
				activity.ratingFilter.getRatingBar().reset(activity.panelWidth);
				activity.priceFilter.getScrollBar().reset(activity.panelWidth);
				activity.distanceFilter.getDistanceBar().reset(activity.panelWidth);
				activity.showLoading();
				// buildFilter runs after the reset values are set, so activity.filter reflects
				// them before the loader takes it.
				activity.buildFilter();
				ServerApi api = new ServerApi();
				// Queued overlay requests are cancelled first, so only this filter's result
				// reaches the map.
				activity.requestLoader.cancelAll();
				activity.requestLoader.enqueue(new PoiOverlayLoader(activity.filter, activity.bounds, api, activity.mapView, activity.getApplicationContext(), false));
				activity.leftList.setVisibility(View.GONE);
				activity.overlay.setVisibility(View.GONE);
				activity.mapControls.setAllLabel(activity.selectedType.ui);
				return;
			}
			PoiDistSubtype allType = new PoiDistSubtype();
			// Synthetic first entry with xyzName "all" and a fixed display label, so position 0 in
			// the right list stands for the whole category.
			allType.uiName = "\u5168\u90e8";
			allType.xyzName = "all";
			activity.distSubtypes.add(allType);
			// For example, subtypes with types [1, 2, 1] and a selected id of 1 give the list
			// [all, first, third].
			for (int i = 0; i < activity.subtypes.size(); i++) {
				PoiDistSubtype subtype = activity.subtypes.get(i);
				if (subtype.type == activity.selectedType.id)
					activity.distSubtypes.add(subtype);
			}
			activity.subtypeAdapter = new SubtypeListAdapter(
					activity.getApplicationContext(), activity.distSubtypes);
			activity.rightList.setAdapter(activity.subtypeAdapter);
			activity.subtypeAdapter.notifyDataSetChanged();
		}
		// Reached whenever the id-0 branch did not return, including when subtypes is null, so the
		// tapped row is highlighted before any subtype is chosen.
		activity.categoryAdapter.setSelectedIndex(activity.pendingTypeIndex);
		activity.categoryAdapter.notifyDataSetChanged();
		activity.overlay.setVisibility(View.VISIBLE);
	}
}
