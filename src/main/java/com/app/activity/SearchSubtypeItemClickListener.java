package com.app.activity;

import android.view.View;
import android.widget.AdapterView;

import com.brimeto.online.shared.PoiDistSubtype;

final class SearchSubtypeItemClickListener implements AdapterView.OnItemClickListener {

	private SearchActivity activity;

	SearchSubtypeItemClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	/**
	 * Commits the type and subtype choice and runs the search.
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// typePosition becomes the selected one only here, once a subtype is picked.
		activity.selectedTypePosition = activity.typePosition;
		activity.selectedSubtypePosition = position;
		// position indexes into subtypes, where 0 is the "all" entry.
		activity.distSubtype = (PoiDistSubtype) activity.subtypes.get(position);
		if (activity.type != null) {
			activity.filterPanel.setTitle(activity.type.ui);
		}
		activity.typeAdapter.setSelectedSubtype(activity.distSubtype);
		activity.typeAdapter.notifyDataSetChanged();
		activity.buildFilter();
		activity.showLoading();
		new SearchQueryThread(activity, activity.filter, activity.contentId)
				.start();
		activity.filterButton.setVisibility(View.GONE);
		activity.typeList.setVisibility(View.GONE);
		activity.subtypeList.setVisibility(View.GONE);
		activity.moved = true;
	}

}
