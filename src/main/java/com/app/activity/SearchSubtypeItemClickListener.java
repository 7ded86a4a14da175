/*
 * Applies a tapped subtype: it commits the pending type and subtype, labels the toolbar with the
 * type's ui text, marks the subtype in the type adapter, rebuilds the filter and searches with it,
 * then closes the lists and dim view and sets moved so the list toggle next opens.
 */
package com.app.activity;

import android.view.View;
import android.widget.AdapterView;

final class SearchSubtypeItemClickListener implements AdapterView.OnItemClickListener {

	private SearchActivity activity;

	SearchSubtypeItemClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Picking a subtype applies the tapped type: pendingTypeIndex becomes typeIndex.
		activity.typeIndex = activity.pendingTypeIndex;
		activity.subtypeIndex = position;
		// position indexes into subtypeItems, where 0 is the "all" entry.
		activity.distSubtype = activity.subtypeItems.get(position);
		if (activity.type != null) {
			activity.toolbar.setAllLabel(activity.type.ui);
		}
		activity.typeAdapter.setSubtype(activity.distSubtype);
		activity.typeAdapter.notifyDataSetChanged();
		// buildFilter must run before the thread is created, because the thread captures
		// activity.filter as the search it later compares against.
		activity.buildFilter();
		activity.showLoading();
		new SearchQueryThread(activity, activity.filter, activity.contentId)
				.start();
		activity.dimView.setVisibility(View.GONE);
		activity.categoryListView.setVisibility(View.GONE);
		activity.subtypeListView.setVisibility(View.GONE);
		activity.moved = true;
	}

}
