/*
 * Toggles the category list panel of FeaturePoiMapActivity. When hidden, it builds a new
 * PoiTypeAdapter, highlights the applied category, shows the subtype list if a subtype was chosen,
 * and hides the filter panel. Otherwise it hides the lists and the dim overlay. Both branches
 * leave filtersHidden true.
 */
package com.app.activity;

import android.view.View;

import com.cx.adapter.PoiTypeAdapter;

final class ToggleListClickListener implements View.OnClickListener {
	private FeaturePoiMapActivity activity;

	ToggleListClickListener(FeaturePoiMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Categories are reloaded on every click, in the hiding branch as well.
		activity.poiTypes = activity.loadPoiTypes();
		if (activity.typesHidden) {
			activity.poiAdapter = new PoiTypeAdapter(activity.getApplicationContext(), activity.poiTypes,
					activity.distSubtype);
			// typeIndex, not pendingTypeIndex, is highlighted, so a category tapped without a
			// subtype pick is not shown as selected.
			activity.poiAdapter.setSelectedIndex(activity.typeIndex);
			activity.typeList.setAdapter(activity.poiAdapter);
			activity.typeList.setVisibility(View.VISIBLE);
			// A subtype index other than -1 means a subtype was chosen earlier, and subtypeAdapter
			// was set when its type was picked.
			if (activity.subtypeIndex != -1) {
				activity.subtypeAdapter.setSelectedPosition(activity.subtypeIndex);
				activity.subtypeList.setVisibility(View.VISIBLE);
			}
			activity.filterLayout.setVisibility(View.GONE);
			activity.typesHidden = false;
			// The filter panel was just hidden, so the filter toggle will open it on its next
			// click.
			activity.filtersHidden = true;
			activity.dimView.setVisibility(View.VISIBLE);
		} else {
			activity.typeList.setVisibility(View.GONE);
			activity.subtypeList.setVisibility(View.GONE);
			activity.dimView.setVisibility(View.GONE);
			activity.typesHidden = true;
			activity.filtersHidden = true;
		}
	}
}
