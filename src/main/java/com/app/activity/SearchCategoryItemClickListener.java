/*
 * Handles a tap in the search screen's category list: it records the tapped type and its filter
 * value and keeps the index as pending. With subtypes loaded, a type whose id is 0 is applied at
 * once, resetting distance, price, rating and subtype, starting a new search and closing the
 * lists. Any other type fills the subtype list instead and waits for a subtype tap.
 */
package com.app.activity;

import android.view.View;
import android.widget.AdapterView;

import com.cx.adapter.SubtypeListAdapter;
import com.brimeto.online.shared.PoiDistSubtype;

final class SearchCategoryItemClickListener implements AdapterView.OnItemClickListener {

	private SearchActivity activity;

	SearchCategoryItemClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.subtypeListView.setVisibility(View.VISIBLE);
		activity.subtypeItems.clear();
		activity.type = activity.poiTypes.get(position);
		activity.filterType = activity.type.value;
		// typeIndex keeps the last applied type until SearchSubtypeItemClickListener copies this
		// pending index over, so reopening the list restores the applied highlight.
		activity.pendingTypeIndex = position;
		if (activity.distSubtypes != null) {
			if (activity.type.id == 0) {
				activity.typeIndex = activity.pendingTypeIndex;
				activity.subtypeIndex = -1;
				activity.distance = "100000";
				activity.priceLevel = "all";
				activity.rating = "all";
				activity.distSubtype = null;
				activity.buildFilter();
				activity.showLoading();
				new SearchQueryThread(activity, activity.filter,
						activity.contentId).start();

				activity.categoryListView.setVisibility(View.GONE);
				activity.dimView.setVisibility(View.GONE);
				activity.toolbar.setAllLabel(activity.type.ui);
				return;
			}

			PoiDistSubtype item = new PoiDistSubtype();
			item.uiName = "全部";
			item.xyzName = "all";
			activity.subtypeItems.add(item);
			for (int i = 0; i < activity.distSubtypes.size(); i++) {
				PoiDistSubtype subtype = activity.distSubtypes.get(i);
				// E.g. type id 3 with subtypes of types 3, 5 and 3 yields the "all" entry plus the
				// two type-3 subtypes, so index 0 is always "all".
				if (subtype.type == activity.type.id) {
					activity.subtypeItems.add(subtype);
				}
			}
			activity.listAdapter = new SubtypeListAdapter(
					activity.getApplicationContext(), activity.subtypeItems);
			activity.subtypeListView.setAdapter(activity.listAdapter);
			activity.listAdapter.notifyDataSetChanged();
		}
		// With no subtypes loaded, only the highlight and the dim view change.
		activity.typeAdapter.setSelectedIndex(activity.pendingTypeIndex);
		activity.typeAdapter.notifyDataSetChanged();
		activity.dimView.setVisibility(View.VISIBLE);
	}

}
